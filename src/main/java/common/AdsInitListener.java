package common;

import com.google.android.gms.ads.MobileAds;

/** Handed to MobileAds.a by WelcomeActivity; nothing is needed from the status. */
public final class AdsInitListener implements MobileAds.InitListener {
    @Override
    public void a(MobileAds.InitStatus status) {
    }
}
