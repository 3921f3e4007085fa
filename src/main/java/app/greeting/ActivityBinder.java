package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;
import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;
import androidx.appcompat.app.AppCompatActivity;

// kind 0 serves GreetingActivity, any other kind serves PhotoActivity
public final class ActivityBinder extends z3.b_2 {
    /**
     * The target must be a GreetingActivity for kind 0 and a PhotoActivity otherwise, or the casts
     * fail.
     */
    public final int kind;
    public final AppCompatActivity target;

    public final void setTarget(z3.a_2 ad) {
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

    /**
     * A load error clears interstitialAd for either kind.
     */
    @Override
    public final void k(p3.j_2 error) {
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
    public final void l(Object obj) {
        // Both branches store the loaded object, which must be a z3.a_2.
        switch (this.kind) {
            case 0:
                setTarget((z3.a_2) obj);
                return;
            default:
                setTarget((z3.a_2) obj);
                return;
        }
    }

    public ActivityBinder(AppCompatActivity target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
