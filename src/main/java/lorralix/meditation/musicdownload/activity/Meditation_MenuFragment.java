/*
 * Builds the settings screen from the meditation_menu_preferences XML and ties it to the app's
 * default shared preferences. onCreatePreferences loads the XML and looks up entries by their
 * string-resource keys. It shows the current download path as the downloads entry's summary and
 * installs a click handler that empties the saved search history. The handler writes to the same
 * SharedPreferences that other screens read, so the stored format and keys must stay in step with
 * them.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.io.File;

import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.meditation_util.classes.MeditationToastCompat;

public class Meditation_MenuFragment extends PreferenceFragmentCompat {
    /**
     * Default shared preferences, assigned in onCreatePreferences and later used by the
     * clear-history click handler, so that handler depends on creation having run first.
     */
    private SharedPreferences preferences = null;
    private Preference prefDownloadDir = null;
    private Preference prefDownloads;
    private Preference prefAbout = null;
    private Preference prefClearSearchHistory = null;
    private CheckBoxPreference prefOpenWithInternalPlayer = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.meditation_menu_preferences);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // findPreference gives null when a key is not in the loaded XML; prefDownloads and
        // prefClearSearchHistory are dereferenced below, so their keys must exist in
        // meditation_menu_preferences.
        prefDownloadDir = findPreference(getString(R.string.pref_key_download_dir));
        prefAbout = findPreference(getString(R.string.pref_key_about));
        prefDownloads = findPreference(getString(R.string.pref_key_see_downloads));
        prefClearSearchHistory = findPreference(getString(R.string.pref_key_clear_search_history));
        prefOpenWithInternalPlayer = findPreference(getString(R.string.pref_key_open_with_internal_player));

        // With no saved download folder, this falls back to "Meditation Music" under the public
        // Downloads folder, where downloads go. The path is shown as the summary of the downloads
        // entry, not of the download-folder entry.
        final String fileSave = preferences.getString(getContext().getString(R.string.pref_key_download_dir), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Meditation Music");
        prefDownloads.setSummary(fileSave);

        preferences.getString(getString(R.string.pref_key_download_format), "MP3");

        prefClearSearchHistory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    String[] searchHistory = new String[0];
                    SharedPreferences.Editor editor = preferences.edit();
                    // Gson turns the empty array into the JSON text "[]", so a reader that parses
                    // this key back as String[] gets a zero-length history rather than null.
                    editor.putString(Meditation_MenuFragment.this.getString(R.string.pref_key_saved_search_history), new Gson().toJson(searchHistory, String[].class));
                    // Also records the clear by writing true under the clear-history key itself;
                    // apply saves both values in one asynchronous commit.
                    editor.putBoolean(Meditation_MenuFragment.this.getString(R.string.pref_key_clear_search_history), true);
                    editor.apply();
                    MeditationToastCompat.showText(getActivity().getApplicationContext(), getString(R.string.search_history_cleared), Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), Log.getStackTraceString(e));
                    MeditationToastCompat.showText(getActivity().getApplicationContext(), getString(R.string.an_error_occurred), Toast.LENGTH_SHORT);
                }
                // Returning false leaves the click unconsumed, so the preference's normal click
                // handling, such as a preference-tree listener or attached intent, still runs
                // after the history is cleared.
                return false;
            }

        });
    }
}
