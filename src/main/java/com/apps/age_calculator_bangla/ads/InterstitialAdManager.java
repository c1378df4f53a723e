/*
 * Creates and loads interstitial ads and tells the screen registered in one static slot once an ad
 * has loaded. The slot is read when a load finishes, not when it starts, so a screen that came to
 * the front in the meantime is the one asked.
 */
package com.apps.age_calculator_bangla.ads;

import android.app.Activity;
import android.app.Application;

import com.apps.age_calculator_bangla.listener.InterstitialCallback;
import com.apps.age_calculator_bangla.utility.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads each screen's interstitial and, once one has loaded, asks the screen in front to show it.
 */
public class InterstitialAdManager {

    /**
     * The screen in front: the last one given to setCallback, from its onResume.
     */
    private static InterstitialCallback callback;

    public static InterstitialAd loadInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AppHelper.admobInterstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load can finish before any screen has registered, so an empty slot is skipped.
                if (callback != null)
                    callback.showInterstitialIfReady();
            }
        });
        interstitialAd.loadAd(AdRequestFactory.createRequest());
        return interstitialAd;
    }

    public static void setCallback(Application application, InterstitialCallback screen) {
        callback = screen;
    }
}
