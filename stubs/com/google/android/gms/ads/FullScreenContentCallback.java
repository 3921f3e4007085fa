// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.FullScreenContentCallback.
// No ads are loaded or shown; InterstitialAd.show calls onAdShowedFullScreenContent, then
// onAdDismissedFullScreenContent, at once.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** Called when the full-screen ad is dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** Called when the full-screen ad failed to show. */
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    /** Called when the full-screen ad is shown. */
    public void onAdShowedFullScreenContent() {
    }
}
