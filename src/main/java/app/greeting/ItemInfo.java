/*
 * A mutable record of an image address, category, name and count. The constructor's defaults are
 * overwritten at once, so null arguments are stored as given.
 */
package app.greeting;

public final class ItemInfo {
    public int count;
    public String imageUrl;
    public String category;
    public String name;

    public ItemInfo(String imageUrl, String category, String name, int count) {
        this.imageUrl = "";
        this.category = "";
        this.name = "";
        this.count = 1;
        this.imageUrl = imageUrl;
        this.category = category;
        this.name = name;
        this.count = count;
    }
}
