package lorralix.meditation.musicdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search queries, newest first, without repeats and at most maxCount of them. Kept in the default
 * preferences as a Gson String[] under pref_key_saved_search_history. The menu's "clear" writes
 * "[]" there and sets pref_key_clear_search_history to true; every access first honours that flag
 * by dropping the list held here and resetting the flag, so an old list is never written back.
 */
public class Meditation_SearchHistory {
    private final int maxCount;
    private final List<String> history = new ArrayList<>();
    /**
     * The context of loadHistory, used by search to see a clear made since then.
     */
    private Context context;

    public Meditation_SearchHistory(int maxCount) {
        this.maxCount = maxCount;
    }

    public void loadHistory(Context context) {
        this.context = context;
        checkCleared(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String[] saved = new Gson().fromJson(preferences.getString(context.getString(R.string.pref_key_saved_search_history), "[]"), String[].class);
        history.clear();
        if (saved != null) {
            history.addAll(Arrays.asList(saved));
        }
    }

    public void saveHistory(Context context) {
        checkCleared(context);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.pref_key_saved_search_history), new Gson().toJson(history.toArray(new String[0]), String[].class));
        editor.apply();
    }

    /**
     * Records a query: it moves to the front, and the oldest entries beyond maxCount are dropped.
     */
    public void search(String query) {
        if (context != null) {
            checkCleared(context);
        }
        history.remove(query);
        history.add(0, query);
        while (history.size() > maxCount) {
            history.remove(history.size() - 1);
        }
    }

    public List<String> getHistory(Context context) {
        checkCleared(context);
        return new ArrayList<>(history);
    }

    private void checkCleared(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String clearKey = context.getString(R.string.pref_key_clear_search_history);
        if (preferences.getBoolean(clearKey, false)) {
            history.clear();
            preferences.edit().putBoolean(clearKey, false).apply();
        }
    }
}
