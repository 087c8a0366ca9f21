package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lorralix.meditation.musicdownload.activity.Meditation_PlayerMeditationActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSearchMeditationActivity;
import lorralix.meditation.musicdownload.meditation_audioplayer.MeditationAudioPlayerService;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private YoutubeStandIn standIn;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The single service the screens bind to; state such as the current source persists across
     * activities within a test.
     */
    private MeditationAudioPlayerService service;
    /**
     * Start ids handed to onStartCommand; each command gets the next number.
     */
    private int startId;

    @Before
    public void start() throws Exception {
        standIn = YoutubeStandIn.start(folder.getRoot().getPath(), 0);
        System.setProperty("youtube.standin.url", standIn.getUrl());
        service = Robolectric.setupService(MeditationAudioPlayerService.class);
        // Robolectric returns this binder for any bind to the service component, so activities
        // reach the instance built here instead of a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MeditationAudioPlayerService.class), service.onBind(null));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void playsSearchResultThroughTheDialog() throws Exception {
        // Both an m4a and an mp3 exist; the expected play URL below shows the m4a is preferred.
        tracks("Calm Rain.m4a", "Calm Rain.mp3");
        ActivityController<Meditation_PlayerSearchMeditationActivity> search = searchFor("calm rain");
        row(search, 0).findViewById(R.id.btnPlay).performClick();
        // A wait dialog shows while the stream is resolved and must close once the player is
        // started.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof MeditationWaitDialog && wait.isShowing());
        // One-element array so the lambda can store the intent it finds while the wait keeps
        // polling.
        Intent[] play = new Intent[1];
        Waits.until(() -> (play[0] = shadowOf(search.get()).getNextStartedActivity()) != null, 10000);
        assertFalse(wait.isShowing());
        assertEquals(Meditation_PlayerMeditationActivity.class.getName(), play[0].getComponent().getClassName());
        // The name is form-encoded in the query, a space becoming "+".
        assertEquals(standIn.getUrl() + "/file?name=Calm+Rain.m4a", play[0].getDataString());
        assertEquals("Calm Rain", play[0].getStringExtra(Intent.EXTRA_TEXT));

        // MediaInfo(5000, 200): a 5000 ms track, prepared 200 ms after preparing starts; hence a
        // total of "00:05" once 200 ms have passed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, play[0].getData()), new ShadowMediaPlayer.MediaInfo(5000, 200));
        ActivityController<Meditation_PlayerMeditationActivity> player = Robolectric.buildActivity(Meditation_PlayerMeditationActivity.class, play[0]).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until the source is prepared the dialog shows the loading bar and hides the controls.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pbLoad).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.layControls).getVisibility());

        // Delivers the play command the new screen sent; preparation then needs the 200 ms idled
        // next.
        runCommands();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Calm Rain", text(dialog, R.id.txtFileName));
        assertEquals("00:05", text(dialog, R.id.txtTimeTotal));
        assertEquals(View.GONE, dialog.findViewById(R.id.pbLoad).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layControls).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnPause).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnPlay).getVisibility());

        // Two seconds of playback: elapsed "00:02" out of "00:05", the same figures in the
        // notification subtext.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("00:02", text(dialog, R.id.txtTimeElap));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Calm Rain", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Playing • 00:02/00:05", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertFalse(shadowOf(service).isForegroundStopped());

        // Pausing takes the service out of the foreground without stopping it, and swaps the pause
        // button for play.
        dialog.findViewById(R.id.btnPause).performClick();
        runCommands();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnPlay).getVisibility());
        assertTrue(shadowOf(service).isForegroundStopped());

        SeekBar seekBar = dialog.findViewById(R.id.skbAudioProgress);
        // A drag is simulated through the bar's own listener: start tracking, move to 4000 ms,
        // stop; the seek is sent on stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(4000);
        drag.onStopTrackingTouch(seekBar);
        runCommands();
        assertEquals("00:04", text(dialog, R.id.txtTimeElap));
        // The seek reached the player itself, not only the label: 4000 ms reads as "00:04".
        assertEquals(4000, service.getAudioPlayer().getProgress());

        dialog.findViewById(R.id.btnPlay).performClick();
        runCommands();
        assertTrue(service.getAudioPlayer().isPlaying());
        // Dismiss finishes the screen but leaves playback running in the service.
        dialog.findViewById(R.id.btnDismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.get().isFinishing());
        assertTrue(service.getAudioPlayer().isPlaying());

        // Destroyed without a release command (stopService, or the system), the service frees its player.
        service.onDestroy();
        assertFalse(service.getAudioPlayer().isPlaying());
        assertNull(service.getAudioPlayer().getCurrentSource());
    }

    @Test
    public void playerFollowsPreparedCompletionAndCloseAndGuardsEarlySeeks() {
        Uri file = Uri.parse("file:///music/Deep%20Sea.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, file), new ShadowMediaPlayer.MediaInfo(3000, 500));
        ActivityController<Meditation_PlayerMeditationActivity> player = openPlayer(new Intent().setData(file));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.skbAudioProgress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(2000);
        drag.onStopTrackingTouch(seekBar);
        // Not prepared yet: no seek is sent.
        assertEquals(List.of("command_play_source"), runCommands());

        // After the 500 ms delay the source is prepared and playing; the shown name is the decoded
        // last path segment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Deep Sea.mp3", text(dialog, R.id.txtFileName));
        assertTrue(service.getAudioPlayer().isPlaying());
        // Three more seconds pass the track's end: playback stops, the service leaves the
        // foreground and the progress resets to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(service.getAudioPlayer().isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals("00:00", text(dialog, R.id.txtTimeElap));
        assertEquals(0, seekBar.getProgress());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnPlay).getVisibility());
        dialog.findViewById(R.id.btnPlay).performClick();
        // After completion, play restarts the current source rather than loading it again.
        assertEquals(List.of("command_play_current"), runCommands());
        assertTrue(service.getAudioPlayer().isPlaying());

        // Reopened with no data while a source plays: the same source is shown again.
        dialog.findViewById(R.id.btnDismiss).performClick();
        // The old screen is torn down fully before the next opens, so the next one binds afresh.
        player.pause().stop().destroy();
        openPlayer(new Intent());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("Deep Sea.mp3", text(again, R.id.txtFileName));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnPause).getVisibility());

        // Close, unlike dismiss, sends a release command, after which the service stops itself and
        // forgets the source.
        again.findViewById(R.id.btnClose).performClick();
        assertEquals(List.of("command_release"), runCommands());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // With nothing playing and no data, the screen shows "No source selected" and finishes at
        // once.
        ActivityController<Meditation_PlayerMeditationActivity> empty = openPlayer(new Intent());
        assertEquals("No source selected", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.get().isFinishing());
    }

    @Test
    public void playTakesMp3WithoutM4aAndShowsErrorWithNeither() throws Exception {
        // Night Bells has only opus and webm; Night Rain has mp3 and opus but no m4a.
        tracks("Night Bells.opus", "Night Bells.webm", "Night Rain.mp3", "Night Rain.opus");
        ActivityController<Meditation_PlayerSearchMeditationActivity> search = searchFor("night");
        // The thumbnail starts playback too; for Night Rain, with no m4a, the mp3 is picked.
        row(search, 1).findViewById(R.id.thumbImg).performClick();
        Intent[] play = new Intent[1];
        Waits.until(() -> (play[0] = shadowOf(search.get()).getNextStartedActivity()) != null, 10000);
        assertEquals(standIn.getUrl() + "/file?name=Night+Rain.mp3", play[0].getDataString());

        // The name also starts playback; Night Bells has neither m4a nor mp3, so the wait dialog
        // closes with an error toast and no screen opens.
        row(search, 0).findViewById(R.id.txtName).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Waits.until(() -> !wait.isShowing(), 10000);
        assertEquals("An error occurred, try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search.get()).getNextStartedActivity());
    }

    private ActivityController<Meditation_PlayerMeditationActivity> openPlayer(Intent intent) {
        // setClass targets the player screen while keeping any data already set, including none.
        intent.setClass(app, Meditation_PlayerMeditationActivity.class);
        return Robolectric.buildActivity(Meditation_PlayerMeditationActivity.class, intent).setup();
    }

    /** Hands the recorded command intents to the service, as Android would; returns their commands. */
    private List<String> runCommands() {
        List<String> commands = new ArrayList<>();
        Intent command;
        // Takes recorded starts in order until the queue is empty, including any that handling a
        // command adds.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            // Robolectric records bind intents here too; only the command intents are started.
            if (!command.hasExtra("command")) continue;
            commands.add(command.getStringExtra("command"));
            // Called directly because Robolectric does not deliver started intents to a running
            // service.
            service.onStartCommand(command, 0, ++startId);
            // Idling after each command runs the work it posted before the next command is
            // handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return commands;
    }

    private void tracks(String... names) throws Exception {
        for (String name : names) Files.write(new File(folder.getRoot(), name).toPath(), new byte[]{1, 2, 3});
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ActivityController<Meditation_PlayerSearchMeditationActivity> searchFor(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meditation_PlayerSearchMeditationActivity.class).putExtra("id", query);
        ActivityController<Meditation_PlayerSearchMeditationActivity> search = Robolectric.buildActivity(Meditation_PlayerSearchMeditationActivity.class, intent).setup();
        // Waits for the first search results before rows are looked up.
        Waits.until(() -> search.get().<RecyclerView>findViewById(R.id.recView).getAdapter().getItemCount() > 0, 10000);
        return search;
    }

    private static View row(ActivityController<?> search, int position) {
        RecyclerView list = search.get().findViewById(R.id.recView);
        // Measuring and laying out the list makes it create view holders; before that
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
