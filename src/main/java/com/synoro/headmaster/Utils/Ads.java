/*
 * Loads one full-screen ad through the Facebook ads SDK and shows it as soon as it loads. Each
 * call registers the test device from resources and creates a new interstitial for the placement
 * in R.string.fb_interstitial. It then attaches a listener and starts loading; failures are only
 * logged with their code and message.
 */
package com.synoro.headmaster.Utils;

import android.content.Context;
import android.util.Log;

import com.synoro.headmaster.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Ads {

    public static void loadFacebookFullAd(final Context context) {
        AdSettings.addTestDevice(context.getString(R.string.testDeviceID));
        final InterstitialAd interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        // The listener captures the final interstitialAd so onAdLoaded can show the same ad that
        // finished loading.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Facebook","Ad failed to load = "+adError.getErrorCode()+" & "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                Log.e("Facebook", "Ad Loaded successfully");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

}
