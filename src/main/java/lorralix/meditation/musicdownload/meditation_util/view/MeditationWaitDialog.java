package lorralix.meditation.musicdownload.meditation_util.view;

import android.content.Context;

import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.meditation_util.classes.DialogCompat;

/**
 * Spinner shown while work is running; only dismiss() takes it away.
 */
public class MeditationWaitDialog extends DialogCompat {

    public MeditationWaitDialog(Context context) {
        super(context);
        setContentView(R.layout.meditation_wait_dialog_layout);
        setCancelable(false);
    }
}
