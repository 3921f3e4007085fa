// Stand-in for the Google Mobile Ads SDK ad request builder class (obfuscated as e4.e_2).
// No ads are loaded or shown; the builder only keeps the number it was given.
package e4;

public class e_2 {
    public final int value;

    public e_2(int value) {
        this.value = value;
    }
}
