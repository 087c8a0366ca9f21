package lorralix.meditation.musicdownload.meditation_util.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Popup menu opened by tapping its anchor. On each tap the show listener fills the menu; it is
 * shown only when the listener returns true.
 */
public class MeditationViewPopupMenu {

    public interface OnShowPopupMenuListener {
        boolean onShowPopupMenu(PopupMenu menu);
    }

    private final PopupMenu popupMenu;
    private OnShowPopupMenuListener onShowPopupMenuListener;

    public MeditationViewPopupMenu(Context context, View anchor) {
        popupMenu = new PopupMenu(context, anchor);
        anchor.setOnClickListener(v -> {
            if (onShowPopupMenuListener != null && onShowPopupMenuListener.onShowPopupMenu(popupMenu))
                popupMenu.show();
        });
    }

    public void setOnShowPopupMenuListener(OnShowPopupMenuListener onShowPopupMenuListener) {
        this.onShowPopupMenuListener = onShowPopupMenuListener;
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
    }
}
