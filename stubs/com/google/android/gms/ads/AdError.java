// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdError.
// No ads are loaded or shown, so the stand-in never reports one itself.
package com.google.android.gms.ads;

public class AdError {
}
