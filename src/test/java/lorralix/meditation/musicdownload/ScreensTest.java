package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import lorralix.meditation.musicdownload.activity.Meditation_Consent_PrivacyPolicy;
import lorralix.meditation.musicdownload.activity.Meditation_MenuMeditationActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerDownloadActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerMeditationActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSearchMeditationActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Downloads/Meditation Music, the folder the downloads screen lists and the menu reports.
     */
    private File musicDir;

    /** As on a device, Downloads lies in the external storage the FileProvider's external-path names. */
    @Before
    public void downloadsUnderExternalStorage() {
        // Setting the public directory to the external storage root puts Downloads under external
        // storage, so shared files get provider URIs.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Meditation Music");
    }

    @Test
    public void downloadsListPlaysSharesAndLeadsToOtherScreens() throws Exception {
        // Three audio files, a text file and a directory named like an mp3: the list must show
        // exactly the three audio files.
        byte[] rain = file("Rain.mp3");
        file("Om.opus");
        file("Bells.m4a");
        file("notes.txt");
        new File(musicDir, "Folder.mp3").mkdirs();
        Meditation_PlayerDownloadActivity downloads = Robolectric.buildActivity(Meditation_PlayerDownloadActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.recView);
        // The list fills asynchronously; three laid-out children means all rows are present.
        Waits.until(() -> list.getChildCount() == 3, 5000);
        Set<String> names = new HashSet<>();
        // Names go into a set because the order of the rows is not part of what is checked.
        for (int i = 0; i < 3; i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        assertEquals(Set.of("Rain.mp3", "Om.opus", "Bells.m4a"), names);
        assertEquals(View.GONE, downloads.findViewById(R.id.empty_text).getVisibility());

        View rainRow = row(list, "Rain.mp3");
        rainRow.findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Meditation_PlayerMeditationActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(musicDir, "Rain.mp3").getPath(), play.getData().toString());
        assertEquals("Rain.mp3", play.getStringExtra(Intent.EXTRA_TEXT));

        rainRow.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream is a content URI from the app's provider,
        // not the file path.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", shared.getAuthority());
        // Querying the provider with no projection returns the standard display name and size
        // columns for the shared file.
        try (Cursor found = app.getContentResolver().query(shared, null, null, null, null)) {
            assertTrue(found.moveToFirst());
            assertEquals("Rain.mp3", found.getString(found.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size equals the bytes written, showing the URI resolves to the same file.
            assertEquals(rain.length, found.getLong(found.getColumnIndex(OpenableColumns.SIZE)));
        }

        downloads.findViewById(R.id.btnPlayer).performClick();
        assertStarted(downloads, Meditation_PlayerMeditationActivity.class);
        downloads.findViewById(R.id.btnSettings).performClick();
        assertStarted(downloads, Meditation_PlayerSettings.class);
        // The menu key on key-up opens the menu screen.
        downloads.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertStarted(downloads, Meditation_MenuMeditationActivity.class);
    }

    /** A "#" in the name must not stop the delete (it once went through a URI path, cut at "#"). */
    @Test
    public void deleteAsksThenRemovesFileAndShowsEmptyText() throws Exception {
        // The name contains "#", which is cut off when a name passes through a URI path.
        File track = new File(musicDir, "Calm #1.m4a");
        file(track.getName());
        Meditation_PlayerDownloadActivity downloads = Robolectric.buildActivity(Meditation_PlayerDownloadActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.recView);
        Waits.until(() -> list.getChildCount() == 1, 5000);

        row(list, track.getName()).findViewById(R.id.btnDelete).performClick();
        // Declining keeps both the file and its row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(track.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, track.getName()).findViewById(R.id.btnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this file?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Called with a condition that already holds and no time limit before checking the result
        // of the delete.
        Waits.until(() -> true, 0);
        assertFalse(track.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.empty_text).getVisibility());

        // A folder that cannot be listed (here a file stands at its path) opens as an empty list.
        assertTrue(musicDir.delete());
        // A one-byte file now stands where the folder was, so listing fails.
        Files.write(musicDir.toPath(), new byte[]{1});
        Meditation_PlayerDownloadActivity unlisted = Robolectric.buildActivity(Meditation_PlayerDownloadActivity.class).setup().get();
        assertEquals(View.VISIBLE, unlisted.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void settingsOpensPolicyRatesAndSharesStoreLink() {
        Meditation_PlayerSettings settings = Robolectric.buildActivity(Meditation_PlayerSettings.class).setup().get();
        settings.findViewById(R.id.setting_rel_privacy).performClick();
        Intent policyIntent = assertStarted(settings, Meditation_Consent_PrivacyPolicy.class);
        Activity policy = Robolectric.buildActivity(Meditation_Consent_PrivacyPolicy.class, policyIntent).setup().get();
        // The policy text is looked up by resource name, and the test passes if any view in the
        // window shows it in full.
        assertTrue(hasText(policy.getWindow().getDecorView(), app.getString(app.getResources().getIdentifier("privacy_policy_text", "string", app.getPackageName()))));
        policy.findViewById(R.id.img_back).performClick();
        assertTrue(policy.isFinishing());

        settings.findViewById(R.id.setting_rel_rate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store app's details page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        settings.findViewById(R.id.setting_rel_share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // From here Robolectric only lets started intents through if an activity resolves them;
        // none handles market links, so rating fails.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.setting_rel_rate).performClick();
        // The toast text begins with a space.
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.img_back).performClick();
        assertTrue(settings.isFinishing());
    }

    /** The menu is reached from the search screen; its clear empties that screen's history, also after it saves again. */
    @Test
    public void menuShowsFolderAndClearsSearchHistory() throws Exception {
        YoutubeStandIn standIn = YoutubeStandIn.start(folder.getRoot().getPath(), 0);
        System.setProperty("youtube.standin.url", standIn.getUrl());
        try {
            ActivityController<Meditation_PlayerSearchMeditationActivity> search = searchScreen();
            EditText query = search.get().findViewById(R.id.edtSearch).findViewById(R.id.editText);
            query.setText("rain");
            // Submitting a search saves it, so "rain" is the first history entry.
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.get().findViewById(R.id.btnHistory).performClick();
            assertEquals("rain", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());

            search.get().findViewById(R.id.btnSettings).performClick();
            Intent menuIntent = assertStarted(search.get(), Meditation_MenuMeditationActivity.class);
            // The search screen is paused and stopped as it would be under the menu.
            search.pause().stop();
            Activity menu = Robolectric.buildActivity(Meditation_MenuMeditationActivity.class, menuIntent).setup().get();
            // Preferences are shown in the fragment's preference list, so rows are found in that
            // RecyclerView.
            RecyclerView prefs = menu.findViewById(R.id.fragment).findViewById(androidx.preference.R.id.recycler_view);
            Waits.until(() -> prefs.getChildCount() > 0, 5000);
            View downloadsRow = row(prefs, app.getString(R.string.see_downloads));
            // The downloads entry shows the music folder path as its summary.
            assertEquals(musicDir.getPath(), ((TextView) downloadsRow.findViewById(android.R.id.summary)).getText().toString());

            row(prefs, app.getString(R.string.clear_search_history)).performClick();
            Waits.until(() -> true, 0);
            assertEquals(app.getString(R.string.search_history_cleared), ShadowToast.getTextOfLatestToast());

            // The same search screen, restarted, no longer shows history.
            search.restart().resume();
            assertNoHistory(search.get());
            // Stopping again gives the screen another chance to save; a new screen afterwards must
            // still find no history.
            search.pause().stop();
            assertNoHistory(searchScreen().get());
        } finally {
            standIn.stop();
        }
    }

    private ActivityController<Meditation_PlayerSearchMeditationActivity> searchScreen() {
        // Opened with query "calm" in its "id" extra.
        return Robolectric.buildActivity(Meditation_PlayerSearchMeditationActivity.class,
                new Intent(app, Meditation_PlayerSearchMeditationActivity.class).putExtra("id", "calm")).setup();
    }

    private static void assertNoHistory(Activity search) {
        // With no history the button only shows a toast; the latest popup menu staying the same
        // object proves no new menu opened.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        search.findViewById(R.id.btnHistory).performClick();
        assertEquals(search.getString(R.string.no_search_history_available), ShadowToast.getTextOfLatestToast());
        assertTrue(before == ShadowPopupMenu.getLatestPopupMenu());
    }

    private static Intent assertStarted(Activity from, Class<?> screen) {
        // Takes the next started intent from the queue, so calls must follow the order in which
        // screens were started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private byte[] file(String name) throws Exception {
        // mkdirs before writing, since the folder may not exist yet; the content is "audio of "
        // plus the name.
        musicDir.mkdirs();
        byte[] bytes = ("audio of " + name).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(musicDir, name).toPath(), bytes);
        return bytes;
    }

    private static View row(ViewGroup list, String text) {
        // Searches only laid-out children, so the row must be on screen; throws AssertionError
        // when no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Exact text match, searched depth first through the whole subtree.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
