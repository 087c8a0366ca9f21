/*
 * Holds the name and path of one downloaded file; both are set once in the constructor and only
 * read afterwards.
 */
package lorralix.meditation.musicdownload.activity;

/**
 * One downloaded file: its name and absolute path.
 */
public class Meditation_ModelClass {
    private String str_name;
    private String str_path;

    public Meditation_ModelClass(String str_name, String str_path) {
        this.str_name = str_name;
        this.str_path = str_path;
    }

    public String getStr_name() {
        return str_name;
    }

    public String getStr_path() {
        return str_path;
    }
}
