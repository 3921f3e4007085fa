// Stand-in for the Google Mobile Ads SDK interstitial ad class (obfuscated as z3.a_2).
// No ads are loaded or shown: loading succeeds at once and "showing" only runs the callbacks.
package z3;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    private q7.a_2 contentCallback;

    /** "Loads" an interstitial: hands the callback a new stand-in ad at once. */
    public static void a(Context context, String unitId, p3.e_2 request, b_2 callback) {
        if (callback != null) {
            callback.l(new a_2());
        }
    }

    /** Keeps the callback told when the ad is shown and dismissed. */
    public void b(q7.a_2 callback) {
        this.contentCallback = callback;
    }

    /** "Shows" the ad: nothing is drawn; the kept callback hears shown, then dismissed. */
    public void c(Activity activity) {
        q7.a_2 callback = this.contentCallback;
        if (callback != null) {
            callback.p0();
            callback.n0();
        }
    }
}
