// Stand-in for the Facebook SDK entry point FacebookSdk (com.facebook): sdkInitialize() only
// records that the app asked for it; there is no Facebook service to start.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
