/*
 * Stand-in for Google Mobile Ads' AdView (the SDK is not served here): an empty view that answers its
 * loads as AdRequest describes and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The real AdView throws IllegalStateException when the ad size or ad unit ID is unset; this
     * load checks neither.
     */
    public void loadAd(AdRequest request) {
        request.answer(getContext(), new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onAdFailedToLoad(errorCode);
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
