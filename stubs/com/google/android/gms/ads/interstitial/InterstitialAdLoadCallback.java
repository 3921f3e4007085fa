// Stand-in for the Google Mobile Ads SDK class
// com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback.
// No ads are loaded or shown; InterstitialAd.load hands the callback a stand-in interstitial at once.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    /** Called when the ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Called with the loaded ad. */
    public void onAdLoaded(InterstitialAd ad) {
    }
}
