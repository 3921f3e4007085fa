// Stand-in for the Google Mobile Ads SDK ad load error class (obfuscated as p3.j_2).
// No ads are loaded or shown, so the stand-in never reports one itself.
package p3;

public class j_2 {
    public final int code;
    public final String message;

    public j_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
