// Stand-in for the Facebook Audience Network AdSize (com.facebook.ads): only the banner size the
// app asks for, with its height in dp.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
