/*
 * Turns a download request into an audio file on disk plus a trail of notifications.
 * onStartCommand reads the extras and the format preference, goes foreground at once, then hands
 * the track id to the connector for that format. The connector's listener either starts a worker
 * thread running download or calls finish with a failure. download streams the HTTP body into the
 * file and posts progress notifications through the main-thread handler, then finish posts the
 * result and stops for the start id it was given.
 */
package lorralix.meditation.musicdownload;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import lorralix.meditation.musicdownload.meditation_connect.AudioConnector;
import lorralix.meditation.musicdownload.meditation_connect.DownloadFormats;
import lorralix.meditation.musicdownload.meditation_connect.M4AAudioConnector;
import lorralix.meditation.musicdownload.meditation_connect.MP3AudioConnector;
import lorralix.meditation.musicdownload.meditation_connect.OPUSAudioConnector;
import lorralix.meditation.musicdownload.meditation_util.NotificationUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one track per start with ds_action "action_download": ds_url (the track id),
 * ds_filename and ds_dest_dir. The format (DownloadFormats) is the preference
 * pref_key_download_format; its connector gives the stream URL, whose bytes go to
 * ds_dest_dir/ds_filename.m4a, .mp3 or .opus. A foreground notification shows the start and the
 * progress, then stays with the result; the service stops when its latest start is done.
 */
public class Meditation_DownloadService extends Service {

    /**
     * Created in onCreate with low importance; every notification built by notification() is
     * posted to this channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Download";
    /**
     * One id for every start, so startForeground, the progress updates and the result all replace
     * the same entry, and a later download's notification replaces an earlier one's.
     */
    private static final int NOTIFICATION_ID = 57;

    /**
     * Bound to the main looper; download runs on its own thread and posts here, and the posts run
     * in the order made, so finish's post always comes after the last progress post.
     */
    private Handler handler;
    private NotificationManagerCompat notificationManagerCompat;

    /**
     * The service is only started, never bound; returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        notificationManagerCompat = NotificationManagerCompat.from(this);
        // The channel has to exist before startForeground in onStartCommand posts a notification
        // to it.
        NotificationUtil.createNotificationChannel(this, NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW);
    }

    /**
     * Each start is handled on its own; a null intent or a missing action only stops for its
     * startId. START_NOT_STICKY means the system does not restart the service after killing it, so
     * an interrupted download is not resumed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && "action_download".equals(intent.getStringExtra("ds_action"))) {
            final String id = intent.getStringExtra("ds_url");
            final String filename = intent.getStringExtra("ds_filename");
            final String destDir = intent.getStringExtra("ds_dest_dir");
            // With the preference unset this is DownloadFormats.M4A, which takes the default
            // connector branch below.
            final String format = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString(getString(R.string.pref_key_download_format), DownloadFormats.M4A);
            // The format names are the file extensions in upper case.
            final File file = new File(destDir, filename + "." + format.toLowerCase(Locale.ROOT));

            // Goes foreground before the connector is asked, so the notification is up while the
            // stream URL is still being resolved; the bar is indeterminate at this point.
            startForeground(NOTIFICATION_ID, notification(filename, getString(R.string.starting_download),
                    R.drawable.ic_stat_downloading, 0, true));

            // Success moves the blocking HTTP transfer onto a new thread with the resolved URL;
            // failure goes straight to finish, which reports the failure and stops.
            AudioConnector.OnConnectionCompleteListener listener = new AudioConnector.OnConnectionCompleteListener() {
                @Override
                public void onConnectionSuccess(String audioUrl) {
                    new Thread(() -> download(audioUrl, file, filename, startId)).start();
                }

                @Override
                public void onConnectionError(Exception e) {
                    Log.e(Meditation_DownloadService.class.getName(), Log.getStackTraceString(e));
                    finish(filename, false, startId);
                }
            };
            // Only MP3 and OPUS have their own branch; any other stored value, M4A included, uses
            // the M4A connector.
            switch (format) {
                case DownloadFormats.MP3:
                    MP3AudioConnector.tryConnectAudio(id, listener);
                    break;
                case DownloadFormats.OPUS:
                    OPUSAudioConnector.tryConnectAudio(id, listener);
                    break;
                default:
                    M4AAudioConnector.tryConnectAudio(id, listener);
                    break;
            }
        } else {
            // stopSelf(startId) stops only if no later start has arrived, so an empty start does
            // not end a download still running for an earlier one.
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * Runs off the main thread; the notification shows each new whole percent.
     */
    private void download(String audioUrl, File file, String filename, int startId) {
        try {
            file.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(audioUrl).build()).execute()) {
                // A non-2xx status becomes an IOException so it follows the same failure path as a
                // network error.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + audioUrl);
                // contentLength is -1 when the server sends no length; then percent stays 0 and
                // the bar stays indeterminate.
                long length = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shown = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Done in long to avoid overflow. Example: length 1,000,000 and done 8,192
                        // give 819,200 / 1,000,000 = 0 by integer division; the bar reaches 1 once
                        // done passes 10,000 bytes, after the second buffer.
                        final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                        // Updating only when the whole percent changes caps progress notifications
                        // at about 101 per download instead of one per 8 KB buffer.
                        if (percent != shown) {
                            shown = percent;
                            final Notification notification = notification(filename,
                                    getString(R.string.downloading) + " " + percent + "%",
                                    R.drawable.ic_stat_downloading, percent, length <= 0);
                            // The notification is built on this thread and shown on the main
                            // thread through the handler.
                            handler.post(() -> notificationManagerCompat.notify(NOTIFICATION_ID, notification));
                        }
                    }
                }
            }
            // Reached only after both try-with-resources blocks have closed the file and the
            // response, so success is reported once the file is complete and closed.
            finish(filename, true, startId);
        } catch (IOException e) {
            Log.e(Meditation_DownloadService.class.getName(), Log.getStackTraceString(e));
            finish(filename, false, startId);
        }
    }

    /**
     * Leaves the foreground but keeps the notification, now showing the result, then stops.
     */
    private void finish(String filename, boolean success, int startId) {
        // A progress of -1 makes notification() leave the bar out of the result.
        final Notification notification = notification(filename,
                getString(success ? R.string.download_success : R.string.download_failed),
                success ? R.drawable.ic_stat_success : R.drawable.ic_stat_error, -1, false);
        handler.post(() -> {
            // DETACH leaves the notification on screen after the service leaves the foreground;
            // the notify that follows replaces its content with the result under the same id.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
            notificationManagerCompat.notify(NOTIFICATION_ID, notification);
            // Stops only if startId is still the latest start; otherwise the service keeps running
            // for the newer one.
            stopSelf(startId);
        });
    }

    /**
     * A progress of -1 shows no bar.
     */
    private Notification notification(String title, String text, int icon, int progress, boolean indeterminate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(progress >= 0);
        // Maximum 100 matches the percent computed in download; when indeterminate the bar ignores
        // the value.
        if (progress >= 0) builder.setProgress(100, progress, indeterminate);
        return builder.build();
    }
}
