/*
 * Holds one ThirdActivity in a final field, set once by the constructor.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.ThirdActivity;

public final class ThirdActivityRef {
    public final ThirdActivity activity;

    public ThirdActivityRef(ThirdActivity thirdActivity) {
        this.activity = thirdActivity;
    }
}
