// Stand-in for the Facebook Audience Network RewardedVideoAd (com.facebook.ads): a rewarded video
// ad. There is no ad server, so loadAd() answers the listener with an error, later on the main
// looper as the real service would.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    public final Context context;
    public final String placementId;
    public RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final RewardedVideoAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(RewardedVideoAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, AdError.NO_AD_SERVER));
            }
        });
    }
}
