/*
 * Builds a default ad request with no targeting or extras.
 */
package com.apps.age_calculator_bangla.ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    public static AdRequest createRequest() {
        return new AdRequest.Builder().build();
    }
}
