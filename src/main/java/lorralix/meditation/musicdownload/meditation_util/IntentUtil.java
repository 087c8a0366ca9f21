package lorralix.meditation.musicdownload.meditation_util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * Opens the store page of the package. NEW_TASK lets it start from a non-activity context.
     */
    public static void intentGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
