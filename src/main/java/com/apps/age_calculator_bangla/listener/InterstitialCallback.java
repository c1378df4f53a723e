package com.apps.age_calculator_bangla.listener;

/**
 * The screen in front, asked by InterstitialAdManager to show its interstitial once one has loaded.
 */
public interface InterstitialCallback {
    /**
     * Returns whether the interstitial was shown.
     */
    boolean showInterstitialIfReady();
}
