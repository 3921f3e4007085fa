// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError.
// No ads are loaded or shown, so the stand-in never reports one itself.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
