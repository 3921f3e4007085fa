package app.greeting;

/**
 * Stores the three values exactly as passed; a null argument stays null.
 */
public final class AppEntry {
    public String subtitle;
    public String title;
    public String imageUrl = "";

    public AppEntry(String title, String subtitle, String imageUrl) {
        this.title = "";
        this.subtitle = "";
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }
}
