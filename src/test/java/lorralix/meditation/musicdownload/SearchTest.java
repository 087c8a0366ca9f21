/*
 * Drives the search screen under Robolectric against a YoutubeStandIn service started on a
 * temporary folder. tracks() writes files into that folder, open() starts the screen with a query
 * in the "id" extra, and the tests read back what the screen shows. rows(), thumbnailWidth() and
 * clickLoadMore() all go through list(), which lays the RecyclerView out large enough for every
 * row to get a view holder. Results arrive on other threads, so each check polls with Waits.until,
 * which keeps running the main looper. The tests cover category search, paging, typed searches
 * with their history, a failing service and the Retry button.
 */
package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lorralix.meditation.musicdownload.activity.Meditation_PlayerSearchMeditationActivity;
import lorralix.meditation.musicdownload.meditation_util.view.MeditationWaitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The rule gives each test a fresh folder, so tracks written by one test never show up in
     * another test's results.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private YoutubeStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        // A new service is started before each test on the folder's path; the assertions expect
        // the folder's file names, without extension, as result titles.
        standIn = YoutubeStandIn.start(folder.getRoot().getPath(), 0);
        // The property is set before any screen opens, so whatever reads it sees the URL of the
        // service started just above.
        System.setProperty("youtube.standin.url", standIn.getUrl());
    }

    @After
    public void stopStandIn() {
        // Each test's service is stopped here after the test.
        standIn.stop();
    }

    @Test
    public void categorySearchListsMatchingTracksWithThumbnails() throws Exception {
        // Two names contain "om chanting" in another case and differ in extension, so the two
        // expected rows show a case-insensitive match that lists both .m4a and .mp3 files, while
        // Temple Bells is left out.
        tracks("Om Chanting Calm.m4a", "Om Chanting Deep.mp3", "Temple Bells.m4a");
        ActivityController<Meditation_PlayerSearchMeditationActivity> screen = open("om chanting");
        // The first dialog shown during setup is taken as the wait dialog, so it can be checked as
        // hidden once results arrive.
        MeditationWaitDialog wait = (MeditationWaitDialog) ShadowDialog.getShownDialogs().get(0);
        Waits.until(() -> rows(screen).size() == 2, 10000);

        assertEquals(List.of("Om Chanting Calm", "Om Chanting Deep"), rows(screen));
        assertFalse(wait.isShowing());
        // txtRecHolder carries the no-results and error messages, so it must be gone while rows
        // are listed.
        assertEquals(View.GONE, screen.get().findViewById(R.id.txtRecHolder).getVisibility());
        // The stand-in's 64x64 picture, not the 32x18 placeholder or the 48x48 error image.
        Waits.until(() -> thumbnailWidth(screen, 1) > 0 && thumbnailWidth(screen, 1) != 32, 10000);
        assertNotEquals(48, thumbnailWidth(screen, 1));
    }

    @Test
    public void loadMoreRowAppendsPagesUntilTheLast() throws Exception {
        // Zero padding makes text order match the numbers, e.g. "Rain 02" before "Rain 10".
        // Twenty-one tracks make two full pages of ten plus one track on a third page.
        for (int i = 1; i <= 21; i++) tracks(String.format("Rain %02d.m4a", i));
        ActivityController<Meditation_PlayerSearchMeditationActivity> screen = open("rain");
        // Eleven rows: the first page of ten tracks plus the load-more row at position 10.
        Waits.until(() -> rows(screen).size() == 11, 10000);
        assertEquals("Rain 10", rows(screen).get(9));
        assertEquals("load more", rows(screen).get(10));

        // The second page adds ten tracks, so the load-more row moves to position 20.
        clickLoadMore(screen);
        Waits.until(() -> rows(screen).size() == 21, 10000);
        assertEquals("Rain 20", rows(screen).get(19));
        assertEquals("load more", rows(screen).get(20));

        clickLoadMore(screen);
        // The third page holds only Rain 21, which takes position 20 with no load-more row after
        // it; the toast then reports that nothing is left.
        Waits.until(() -> rows(screen).size() == 21 && rows(screen).get(20).equals("Rain 21"), 10000);
        Waits.until(() -> "No more results".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
    }

    @Test
    public void typedSearchesAreRecordedAndRerunFromHistory() throws Exception {
        tracks("Rain Forest.m4a", "Ocean Rain.m4a");
        ActivityController<Meditation_PlayerSearchMeditationActivity> screen = open("rain");
        Waits.until(() -> rows(screen).size() == 2, 10000);
        // Opening with an "id" extra is not recorded: only typed searches enter the history, as
        // the checks after the reopen show.
        screen.get().findViewById(R.id.btnHistory).performClick();
        assertEquals("No search history available", ShadowToast.getTextOfLatestToast());

        // The search button opens the field; an empty submit changes nothing.
        screen.get().findViewById(R.id.btnSearch).performClick();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.laySearch).getVisibility());
        // An empty query is ignored: the field stays open and the two rain rows remain.
        submit(screen, "");
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.laySearch).getVisibility());
        assertEquals(2, rows(screen).size());

        // "desert" matches neither track, giving the no-results message with Retry shown and the
        // search field closed.
        submit(screen, "desert");
        TextView holder = screen.get().findViewById(R.id.txtRecHolder);
        Waits.until(() -> holder.getVisibility() == View.VISIBLE, 10000);
        assertEquals("No results found", holder.getText().toString());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.laySearch).getVisibility());
        submit(screen, "forest");
        Waits.until(() -> rows(screen).equals(List.of("Rain Forest")), 10000);
        // Searching "desert" again makes it the newest history entry without adding a second copy,
        // as history(again) shows below.
        submit(screen, "desert");
        Waits.until(() -> rows(screen).isEmpty() && holder.getVisibility() == View.VISIBLE, 10000);

        // Back closes the open field first, then the screen.
        screen.get().findViewById(R.id.btnSearch).performClick();
        // The first back press only closes the search field that was just opened.
        screen.get().onBackPressed();
        assertEquals(View.GONE, screen.get().findViewById(R.id.laySearch).getVisibility());
        assertFalse(screen.get().isFinishing());
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // Running the rest of the lifecycle lets the reopen below start a new activity, so the
        // history it shows has to outlive this instance.
        screen.pause().stop().destroy();

        ActivityController<Meditation_PlayerSearchMeditationActivity> again = open("ocean");
        Waits.until(() -> rows(again).equals(List.of("Ocean Rain")), 10000);
        // Typed searches were desert, forest, desert: newest first, with the repeat moved to the
        // front, gives [desert, forest]. "ocean", opened by extra, is absent.
        assertEquals(List.of("desert", "forest"), history(again));
        // history() left this popup open; item 1 is "forest".
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        assertEquals("forest", again.get().<EditText>findViewById(R.id.editText).getText().toString());
        Waits.until(() -> rows(again).equals(List.of("Rain Forest")), 10000);
        // Rerunning "forest" from the history moves it to the front.
        assertEquals(List.of("forest", "desert"), history(again));
    }

    @Test
    public void failingServiceShowsTheErrorInPlaceOfTheList() {
        // The service is stopped before the screen opens, so the screen's first search request
        // fails.
        standIn.stop();
        ActivityController<Meditation_PlayerSearchMeditationActivity> screen = open("rain");
        TextView holder = screen.get().findViewById(R.id.txtRecHolder);
        Waits.until(() -> holder.getText().toString().equals("An error occurred, try again"), 10000);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void retryAsksTheRetrySearchHostAndListsItsRows() throws Exception {
        tracks("Rain Forest.m4a");
        // "volcano" matches no track, so the first search ends with no rows and Retry shown.
        ActivityController<Meditation_PlayerSearchMeditationActivity> screen = open("volcano");
        View retry = screen.get().findViewById(R.id.btn_retry);
        Waits.until(() -> retry.getVisibility() == View.VISIBLE, 10000);

        // The retry host does not answer: the wait ends and Retry comes back.
        MyMeditation.search_Url = "http://127.0.0.1:9/";
        // Retry sends its request to MyMeditation.search_Url, so the value set just above decides
        // where this retry goes.
        retry.performClick();
        // The dialog shown by the retry click is the latest dialog.
        MeditationWaitDialog wait = (MeditationWaitDialog) ShadowDialog.getLatestDialog();
        Waits.until(() -> !wait.isShowing() && retry.getVisibility() == View.VISIBLE, 10000);

        // Retry asks again for the query the screen was opened with.
        tracks("Volcano Fire.m4a");
        // Volcano Fire was written only after the first search, so its row can only come from this
        // retry, which asks again for "volcano".
        MyMeditation.search_Url = standIn.getUrl() + "/";
        retry.performClick();
        Waits.until(() -> rows(screen).equals(List.of("Volcano Fire")), 10000);
        assertFalse(wait.isShowing());
        assertEquals(View.GONE, retry.getVisibility());

        // After a typed search, Retry asks for the typed query.
        submit(screen, "ember");
        // "ember" matches nothing yet, so Retry is shown again.
        Waits.until(() -> rows(screen).isEmpty() && retry.getVisibility() == View.VISIBLE, 10000);
        // Ember Glow is written only after the empty result, so its row proves Retry reran "ember"
        // rather than "volcano".
        tracks("Ember Glow.m4a");
        retry.performClick();
        Waits.until(() -> rows(screen).equals(List.of("Ember Glow")), 10000);
    }

    private void tracks(String... names) throws Exception {
        // Each file gets three bytes, and a repeated name overwrites the file; the checks depend
        // only on the names.
        for (String name : names) Files.write(new File(folder.getRoot(), name).toPath(), new byte[]{1, 2, 3});
    }

    private static ActivityController<Meditation_PlayerSearchMeditationActivity> open(String id) {
        // The query travels in the "id" extra, the same extra the main screen's category buttons
        // send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meditation_PlayerSearchMeditationActivity.class).putExtra("id", id);
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning.
        return Robolectric.buildActivity(Meditation_PlayerSearchMeditationActivity.class, intent).setup();
    }

    private static void submit(ActivityController<?> screen, String query) {
        EditText field = screen.get().findViewById(R.id.editText);
        field.setText(query);
        // Fires the field's editor action as the keyboard's search key would, rather than clicking
        // a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history(ActivityController<?> screen) {
        // The history button opens a PopupMenu, read as the latest one; it is left open, so a
        // caller can click an item.
        screen.get().findViewById(R.id.btnHistory).performClick();
        List<String> titles = new ArrayList<>();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) titles.add(popup.getMenu().getItem(i).getTitle().toString());
        return titles;
    }

    private static RecyclerView list(ActivityController<?> screen) {
        RecyclerView list = screen.get().findViewById(R.id.recView);
        // An exact 720 by 50000 pixel measure and layout gives every row room, so
        // findViewHolderForAdapterPosition returns a holder for each position rather than null for
        // rows off screen; it is redone on each call because the rows change between calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 50000);
        return list;
    }

    /** The visible row texts: a track's title, or "load more" for the load-more row. */
    private static List<String> rows(ActivityController<?> screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each row is either a track or the load-more row: layLoadMore visible requires the
            // track layout to be gone, and the other way round.
            boolean loadMore = row.findViewById(R.id.layLoadMore).getVisibility() == View.VISIBLE;
            assertEquals(loadMore ? View.GONE : View.VISIBLE, row.findViewById(R.id.layout).getVisibility());
            rows.add(loadMore ? "load more" : ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        }
        return rows;
    }

    private static void clickLoadMore(ActivityController<?> screen) {
        RecyclerView list = list(screen);
        // The load-more row is the last adapter position, and its txtLoadMore view takes the
        // click.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.txtLoadMore).performClick();
    }

    private static int thumbnailWidth(ActivityController<?> screen, int position) {
        Drawable image = ((ImageView) list(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbImg)).getDrawable();
        // Gives 0 for any drawable other than a bitmap, including none at all, since instanceof is
        // false for null.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getWidth() : 0;
    }
}
