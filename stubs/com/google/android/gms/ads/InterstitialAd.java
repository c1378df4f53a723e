/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): loads as AdRequest
 * describes; an ad that has loaded can be shown once, and showing it opens nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        request.answer(context, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Showing sends no onAdOpened or onAdClosed to the listener, unlike the real SDK, where
        // showing fires them.
        loaded = false;
    }
}
