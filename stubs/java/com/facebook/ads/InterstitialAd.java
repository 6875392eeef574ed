// Stand-in for the Facebook Audience Network InterstitialAd (com.facebook.ads): a full-screen ad.
// There is no ad server, so loadAd() answers the listener with an error, later on the main looper
// as the real service would, and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public final Context context;
    public final String placementId;
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final InterstitialAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, AdError.NO_AD_SERVER));
            }
        });
    }

    /** Returns whether an ad was shown: never, since no ad is ever loaded. */
    public boolean show() {
        return false;
    }
}
