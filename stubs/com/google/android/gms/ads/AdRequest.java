// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest.
// No ads are loaded or shown; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    /** Builds a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
