/*
 * onInitializationComplete does nothing, so no code waits for the ads SDK to finish its start-up.
 */
package common;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Handed to MobileAds.initialize by WelcomeActivity; nothing is needed from the status. */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
