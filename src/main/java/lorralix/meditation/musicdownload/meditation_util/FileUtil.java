package lorralix.meditation.musicdownload.meditation_util;

import android.net.Uri;

public class FileUtil {

    /**
     * The last path segment, which for file and FileProvider URIs is the file name.
     */
    public static String getFileNameFromUri(Uri uri) {
        return uri.getLastPathSegment();
    }
}
