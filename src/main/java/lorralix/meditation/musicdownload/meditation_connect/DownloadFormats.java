/*
 * Lists the download format names. getFormats returns a new array on each call, in the order M4A,
 * MP3, OPUS.
 */
package lorralix.meditation.musicdownload.meditation_connect;

public class DownloadFormats {
    public static final String MP3 = "MP3";
    public static final String M4A = "M4A";
    public static final String OPUS = "OPUS";

    public static String[] getFormats() {
        return new String[]{
                M4A,
                MP3,
                OPUS
        };
    }
}
