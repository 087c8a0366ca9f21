package lorralix.meditation.musicdownload.meditation_connect;

/**
 * One search result: the track id, its title and its thumbnail URL (path). The no-argument form,
 * with a null id, is the search screen's load-more row.
 */
public class AudioItem {
    private String id;
    private String title;
    private String path;

    public AudioItem() {
    }

    public AudioItem(String id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
