// Stand-in for the Google Mobile Ads SDK full-screen content callback class (obfuscated as q7.a_2).
// No ads are loaded or shown; z3.a_2.c calls p0() then n0() at once.
package q7;

public class a_2 {
    public a_2() {
    }

    /** Called when the full-screen ad is dismissed. */
    public void n0() {
    }

    /** Called when the full-screen ad failed to show. */
    public void o0(j4.k_2 error) {
    }

    /** Called when the full-screen ad is shown. */
    public void p0() {
    }
}
