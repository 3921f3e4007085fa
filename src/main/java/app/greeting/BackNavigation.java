/*
 * Reacts to the lifecycle of a shown interstitial ad for one activity. When the ad appears, the
 * activity's interstitialAd field is set to null, so it no longer holds the ad that was shown.
 * When a PhotoActivity target's ad closes or fails to show, it leaves in one of two ways. A
 * backPressState of 1 starts MainActivity, and any other value finishes the activity. A
 * GreetingActivity target (kind 0) does nothing on either event. The kind passed at construction
 * decides the cast, so it must match the target's class.
 */
package app.greeting;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;
import com.ixritro.kids.dhoti.photo.editor.MainActivity;
import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;
import androidx.appcompat.app.AppCompatActivity;

// kind 0 serves GreetingActivity, any other kind serves PhotoActivity
public final class BackNavigation extends FullScreenContentCallback {
    public final int kind;
    public final AppCompatActivity target;

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                // Kind 0 takes no action when the ad closes, and the GreetingActivity stays on
                // screen.
                return;
            default:
                {
                    PhotoActivity photoActivity = (PhotoActivity) this.target;
                    if (photoActivity.backPressState == 1) {
                        Intent intent = new Intent(photoActivity.getApplicationContext(), MainActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task,
                        // the activities above it are closed and it is brought forward. No second
                        // copy is stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        photoActivity.startActivity(intent);
                    } else {
                        photoActivity.finish();
                    }
                    return;
                }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // For PhotoActivity this takes the same exit path as onAdDismissedFullScreenContent.
        switch (this.kind) {
            case 0:
                return;
            default:
                {
                    PhotoActivity photoActivity = (PhotoActivity) this.target;
                    if (photoActivity.backPressState == 1) {
                        Intent intent = new Intent(photoActivity.getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        photoActivity.startActivity(intent);
                    } else {
                        photoActivity.finish();
                    }
                    return;
                }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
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

    public BackNavigation(AppCompatActivity target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
