// Stand-in for the Google Mobile Ads SDK ad load error class (obfuscated as p3.j_2).
// No ads are loaded or shown, so the stand-in never reports one itself.
package p3;

public class j_2 {
}
