/*
 * Holds one DrawActivity so that OptionsAdapter's draw-style constructor can take it.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.DrawActivity;

public final class ActivityRef {

    public final DrawActivity activity;

    public ActivityRef(DrawActivity drawActivity) {
        this.activity = drawActivity;
    }
}
