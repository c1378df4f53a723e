/*
 * Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here). There is no ad server: a load
 * is answered on the main thread after a round trip's time, loaded while the device is online and failed
 * with a network error while it is not, as the host's connectivity says.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    /**
     * The real SDK makes this same code public, as AdRequest.ERROR_CODE_NETWORK_ERROR; here it is
     * package-private.
     */
    static final int NETWORK_ERROR = 2;
    static final long ROUND_TRIP_MILLIS = 300;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts the answer to a load; onLoaded runs first when it succeeds, then the listener hears. */
    void answer(final Context context, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    onLoaded.run();
                    if (listener != null) listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(NETWORK_ERROR);
                }
            }
        }, ROUND_TRIP_MILLIS);
    }
}
