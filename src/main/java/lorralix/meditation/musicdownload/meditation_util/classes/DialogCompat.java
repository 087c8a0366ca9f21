package lorralix.meditation.musicdownload.meditation_util.classes;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog without a title bar; subclasses supply the whole content.
 */
public class DialogCompat extends Dialog {

    public DialogCompat(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
