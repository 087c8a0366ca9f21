/*
 * Wraps an inflated EditText and turns its editor actions and text edits into calls on one
 * OnQueryTextListener. Submit carries the whole current text, and change carries the text after
 * each edit. open and close show or hide the field together with the soft keyboard.
 */
package lorralix.meditation.musicdownload.meditation_util.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import lorralix.meditation.musicdownload.R;

/**
 * Search field: the keyboard's action key submits the text, and every edit is reported as a
 * change.
 */
public class MeditationSearchEditText extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        void onQueryTextChange(String newText);
    }

    private EditText editText;
    private OnQueryTextListener onQueryTextListener;

    public MeditationSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so findViewById finds the EditText among its children.
        LayoutInflater.from(context).inflate(R.layout.meditation_search_edit_text_layout, this, true);
        editText = findViewById(R.id.editText);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter comes as a down and an up event; only the down one submits.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
            // The listener's result tells the editor whether the action was handled; with no
            // listener it is false, and the editor's default handling runs.
            return onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(editText.getText().toString());
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for programmatic changes too, so setText("") reports an empty query.
                if (onQueryTextListener != null) onQueryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }

    /**
     * Shows the field, focuses it and brings up the keyboard.
     */
    public void open() {
        // A hidden view cannot take focus, so it is made visible first.
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard and the field.
     */
    public void close() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token before focus and visibility go.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        setVisibility(GONE);
    }
}
