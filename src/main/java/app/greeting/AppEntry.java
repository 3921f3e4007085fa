/*
 * Holds one app listing as three strings (name, link and image URL), all set by the constructor.
 */
package app.greeting;

public final class AppEntry {
    public String appUrl;
    public String appName;
    public String imageUrl = "";

    public AppEntry(String appName, String appUrl, String imageUrl) {
        this.appName = "";
        this.appUrl = "";
        this.appName = appName;
        this.appUrl = appUrl;
        this.imageUrl = imageUrl;
    }
}
