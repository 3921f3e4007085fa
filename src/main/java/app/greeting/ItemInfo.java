package app.greeting;

public final class ItemInfo {
    public int count;
    public String first;
    public String second;
    public String third;

    /**
     * The field defaults are overwritten by the arguments, so null arguments leave null fields.
     */
    public ItemInfo(String str, String str2, String str3, int i) {
        this.first = "";
        this.second = "";
        this.third = "";
        this.count = 1;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.count = i;
    }
}
