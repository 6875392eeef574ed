// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics): there is no
// analytics service, so it only makes Trackers that keep the app context and the tracker
// configuration (an XML resource) they are made from.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public final Context context;

    public GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context.getApplicationContext());
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(context, configResId);
    }
}
