/*
 * Keeps a final reference to a Draw2Activity, set once in the constructor.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.Draw2Activity;

public final class Draw2ActivityHolder {
    public final  Draw2Activity activity;

    public Draw2ActivityHolder(Draw2Activity draw2Activity) {
        this.activity = draw2Activity;
    }
}
