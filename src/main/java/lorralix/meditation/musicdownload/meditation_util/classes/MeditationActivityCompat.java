package lorralix.meditation.musicdownload.meditation_util.classes;

import androidx.appcompat.app.AppCompatActivity;

public class MeditationActivityCompat extends AppCompatActivity {

    /**
     * Runs at once when called on the UI thread, otherwise posts to it.
     */
    public void runOnUiThreadCompat(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
