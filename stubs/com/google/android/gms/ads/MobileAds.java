// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds.
// No ads are loaded or shown; initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** Told when initialisation is complete. */
    public interface InitListener {
        void a(InitStatus status);
    }

    /** The outcome of initialisation: the stand-in has no ad adapters to report on. */
    public static final class InitStatus {
        InitStatus() {
        }
    }

    private MobileAds() {
    }

    /** Initialises the SDK: the stand-in does nothing and tells the listener at once. */
    public static void a(Context context, InitListener listener) {
        if (listener != null) {
            listener.a(new InitStatus());
        }
    }
}
