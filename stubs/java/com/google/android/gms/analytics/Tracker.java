// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): keeps the context and
// the tracker configuration (an XML resource id) it was made from; it sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class Tracker {
    public final Context context;
    public final int configResId;

    public Tracker(Context context, int configResId) {
        this.context = context;
        this.configResId = configResId;
    }
}
