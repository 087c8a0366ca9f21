package lorralix.meditation.musicdownload;

/**
 * One entry of the remote "more apps" list: the app's name, image URL and store link.
 */
public class Meditation_ModelStatus {
    private String name;
    private String imageurl;
    private String playstorelink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getPlaystorelink() {
        return playstorelink;
    }

    public void setPlaystorelink(String playstorelink) {
        this.playstorelink = playstorelink;
    }
}
