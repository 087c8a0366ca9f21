package lorralix.meditation.musicdownload.meditation_util.classes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MeditationToastCompat {

    /**
     * Safe to call from any thread: off the main thread the toast is posted to the main looper.
     */
    public static void showText(final Context context, final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
        }
    }
}
