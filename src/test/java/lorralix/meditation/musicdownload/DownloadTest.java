package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lorralix.meditation.musicdownload.activity.Meditation_PlayerDownloadActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSearchMeditationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File music;
    private YoutubeStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        music = folder.newFolder("music");
        standIn = YoutubeStandIn.start(music.getPath(), 0);
        System.setProperty("youtube.standin.url", standIn.getUrl());
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void downloadButtonSavesTrackInMusicFolderAndList() throws Exception {
        // The served content is "audio of " plus the file name, so each track has distinct bytes
        // to compare after download.
        byte[] m4a = track("Calm Rain.m4a");
        Meditation_PlayerSearchMeditationActivity search = Robolectric.buildActivity(Meditation_PlayerSearchMeditationActivity.class,
                new Intent(app, Meditation_PlayerSearchMeditationActivity.class).putExtra("id", "calm rain")).setup().get();
        RecyclerView results = search.findViewById(R.id.recView);
        // Results load asynchronously; the first row's view holder only exists once the list has
        // data and is laid out.
        Waits.until(() -> results.findViewHolderForAdapterPosition(0) != null, 10000);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDownload).performClick();
        // Choosing M4A in the format dialog both stores the format preference, checked next, and
        // requests the service start taken below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_m4a).performClick();
        assertEquals("M4A", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_key_download_format), null));

        // Robolectric only records the service intent, so the test builds and starts the service
        // with that intent itself.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<Meditation_DownloadService> service = Robolectric.buildService(Meditation_DownloadService.class, started).create().startCommand(0, 1);
        // The first foreground notification carries the starting text before the transfer
        // completes.
        assertEquals(app.getString(R.string.starting_download), text(shadowOf(service.get()).getLastForegroundNotification()));
        Waits.until(() -> shadowOf(service.get()).isStoppedBySelf(), 10000);
        assertEquals(app.getString(R.string.download_success), text(lastNotification()));
        // Without an explicit destination the file lands in Downloads/Meditation Music under its
        // track name and extension.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Meditation Music/Calm Rain.m4a");
        assertArrayEquals(m4a, Files.readAllBytes(saved.toPath()));

        // A new downloads screen lists the folder the service just wrote into, with the file's
        // full name as the row text.
        Meditation_PlayerDownloadActivity downloads = Robolectric.buildActivity(Meditation_PlayerDownloadActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.recView);
        Waits.until(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        assertEquals("Calm Rain.m4a", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName)).getText().toString());
    }

    /** MP3 and OPUS each take their own connector: the OPUS one would pick the opus stream for MP3 too. */
    @Test
    public void storedFormatChoosesConnectorAndExtension() throws Exception {
        byte[] mp3 = track("Om Chant.mp3");
        byte[] opus = track("Om Chant.opus");
        File dest = folder.newFolder("dest");
        assertEquals(app.getString(R.string.download_success), download("MP3", "Om Chant", dest));
        assertArrayEquals(mp3, Files.readAllBytes(new File(dest, "Om Chant.mp3").toPath()));
        assertEquals(app.getString(R.string.download_success), download("OPUS", "Om Chant", dest));
        assertArrayEquals(opus, Files.readAllBytes(new File(dest, "Om Chant.opus").toPath()));
    }

    @Test
    public void missingStreamOrFailedTransferEndsWithDownloadFailed() throws Exception {
        track("Temple Bells.opus");
        File dest = folder.newFolder("dest");
        assertEquals(app.getString(R.string.download_failed), download("M4A", "Temple Bells", dest));
        assertEquals(0, dest.list().length);

        // A regular file given as destination folder makes the transfer fail even though the
        // stream exists.
        File notAFolder = folder.newFile("not a folder");
        assertEquals(app.getString(R.string.download_failed), download("OPUS", "Temple Bells", notAFolder));
    }

    /** Runs the service for one start as the bottom sheet would; returns the text it ends with. */
    private String download(String format, String id, File dest) {
        // commit() writes synchronously, so the service reads the new format when it starts right
        // after.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_download_format), format).commit();
        // The extras carry the action, the source id, the file name without extension and the
        // destination folder; the id doubles as file name here.
        Intent intent = new Intent(app, Meditation_DownloadService.class).putExtra("ds_action", "action_download")
                .putExtra("ds_url", id).putExtra("ds_filename", id).putExtra("ds_dest_dir", dest.getPath());
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        ServiceController<Meditation_DownloadService> service = Robolectric.buildService(Meditation_DownloadService.class, intent).create().startCommand(0, 1);
        Waits.until(() -> shadowOf(service.get()).isStoppedBySelf(), 10000);
        // A finished download, successful or failed, must both stop itself and leave the
        // foreground.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        return text(lastNotification());
    }

    private byte[] track(String name) throws Exception {
        byte[] bytes = ("audio of " + name).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(music, name).toPath(), bytes);
        return bytes;
    }

    private Notification lastNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails early with an assertion rather than an index error when the service posted
        // nothing.
        assertFalse(shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so a mismatch reads as an assertion
        // failure rather than a NullPointerException.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
