// Stand-in for the Google Mobile Ads SDK interstitial load callback class (obfuscated as z3.b_2).
// No ads are loaded or shown; z3.a_2.a hands the callback a stand-in interstitial at once.
package z3;

public abstract class b_2 {
    public b_2() {
    }

    /** Called when the ad failed to load. */
    public void k(p3.j_2 error) {
    }

    /** Called with the loaded ad (a z3.a_2). */
    public void l(Object ad) {
    }
}
