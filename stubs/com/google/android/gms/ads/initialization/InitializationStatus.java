// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/** The outcome of initialisation: the stand-in has no ad adapters to report on. */
public interface InitializationStatus {
}
