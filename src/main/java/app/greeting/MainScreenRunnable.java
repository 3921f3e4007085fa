/*
 * Stores a kind and an untyped target, and run switches on the kind each time it is called. The
 * target is cast only inside the kind 17 branch. A wrong target therefore passes construction
 * unnoticed and fails only when the delayed run happens, thrown out of run.
 */
package app.greeting;

import android.content.Intent;

import com.ixritro.kids.dhoti.photo.editor.MainActivity;
import com.ixritro.kids.dhoti.photo.editor.WelcomeActivity;

/**
 * The splash screen's delayed task. The kind chosen at construction picks the action. Kind 17 is
 * the only one in use; any other kind does nothing.
 */
public final class MainScreenRunnable implements Runnable {
    /**
     * Selects the action in run(). For kind 17 the target must be a WelcomeActivity, or the cast
     * fails.
     */
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 17:
                {
                    // The splash is over: the main screen is opened and the splash is finished so
                    // that back from the main screen does not return to it.
                    WelcomeActivity activity = (WelcomeActivity) target;
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            default:
                return;
        }
    }

    public MainScreenRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
