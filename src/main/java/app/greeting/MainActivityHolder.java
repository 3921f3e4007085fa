/*
 * Wraps a MainActivity reference so other code can be handed the activity.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
