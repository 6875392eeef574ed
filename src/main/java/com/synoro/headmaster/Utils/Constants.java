package com.synoro.headmaster.Utils;

import android.content.Context;

public class Constants {

    /**
     * True when there is a connected (or connecting) network, as Utils.isNetworkAvailable reads it.
     */
    public static boolean isOnline(Context context) {
        return Utils.isNetworkAvailable(context);
    }
}
