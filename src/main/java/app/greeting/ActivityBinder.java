/*
 * Receives the result of an interstitial ad load and keeps it on the activity it was built for. A
 * successful load puts the ad into that activity's interstitialAd field, and a failed load sets
 * the field to null, so an ad from an earlier load is dropped rather than kept. The kind given at
 * construction decides which activity class the target is cast to. A target of the other class
 * would throw ClassCastException on the first callback.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;
import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// kind 0 serves GreetingActivity, any other kind serves PhotoActivity
public final class ActivityBinder extends InterstitialAdLoadCallback {
    public final int kind;
    public final AppCompatActivity target;

    /**
     * Chooses the cast from kind and assigns the ad; onAdLoaded reaches the field only through
     * this method.
     */
    public final void setTarget(InterstitialAd ad) {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0:
                ((GreetingActivity) target).interstitialAd = ad;
                return;
            default:
                ((PhotoActivity) target).interstitialAd = ad;
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0:
                ((GreetingActivity) target).interstitialAd = null;
                return;
            default:
                ((PhotoActivity) target).interstitialAd = null;
                return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Both branches store the loaded ad.
        switch (this.kind) {
            case 0:
                // setTarget does its own switch on kind, so the outer switch here does not change
                // the result.
                setTarget(ad);
                return;
            default:
                setTarget(ad);
                return;
        }
    }

    public ActivityBinder(AppCompatActivity target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
