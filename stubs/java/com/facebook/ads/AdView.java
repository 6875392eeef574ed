// Stand-in for the Facebook Audience Network AdView (com.facebook.ads): a banner view that the app
// adds to its layout. There is no ad server, so loadAd() gets no ad: it logs that and the view
// stays empty, as wide as it is offered and as high as its AdSize.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public final String placementId;
    public final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        Log.w("AdView", "Banner " + placementId + " not loaded: " + AdError.NO_AD_SERVER);
    }
}
