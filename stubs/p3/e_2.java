// Stand-in for the Google Mobile Ads SDK ad request class (obfuscated as p3.e_2).
// No ads are loaded or shown; the request only keeps the builder it was made from.
package p3;

public class e_2 {
    public final e4.e_2 builder;

    public e_2(e4.e_2 builder) {
        this.builder = builder;
    }
}
