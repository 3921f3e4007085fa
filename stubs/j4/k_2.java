// Stand-in for the Google Mobile Ads SDK full-screen show error class (obfuscated as j4.k_2).
// No ads are loaded or shown, so the stand-in never reports one itself.
package j4;

public class k_2 {
}
