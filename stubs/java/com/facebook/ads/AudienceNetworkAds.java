// Stand-in for the Facebook Audience Network AudienceNetworkAds (com.facebook.ads): initialize()
// only records that the app asked for it; there is no ad service to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
