/*
 * Runs audio playback in an Android service that owns one MeditationAudioPlayer. The service takes
 * commands from start intents in onStartCommand and forwards the player's events to one registered
 * Callbacks object. Clients that bind get the service itself through ServiceBinder, so they can
 * drive the player directly. While the player is playing, each progress tick rebuilds the
 * notification and calls startForeground, and every other status calls stopForeground(true), so
 * the service stays in the foreground only during playback. When the player is released, its
 * listener removes the notification and stops the started service.
 */
package lorralix.meditation.musicdownload.meditation_audioplayer;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerMeditationActivity;
import lorralix.meditation.musicdownload.meditation_util.classes.MeditationToastCompat;

public class MeditationAudioPlayerService extends Service {


    /**
     * This channel id is handed to MeditationNotification, which creates the channel at low
     * importance.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Playing";
    /**
     * The same id is used for startForeground and as the request code of the notification's
     * content PendingIntent, so each tick replaces one notification.
     */
    private static final int NOTIFICATION_ID = 56;

    /**
     * This is the extra key whose string value picks a case in onStartCommand and should be one of
     * the COMMAND_ constants.
     */
    public static final String COMMAND = "command";

    public static final String COMMAND_PLAY_CURRENT = "command_play_current";
    public static final String COMMAND_SET_SOURCE = "command_set_source";
    public static final String COMMAND_PLAY_SOURCE = "command_play_source";
    public static final String COMMAND_PAUSE = "command_pause";
    public static final String COMMAND_RESET = "command_reset";
    public static final String COMMAND_RELEASE = "command_release";
    public static final String COMMAND_SEEK = "command_seek";

    /**
     * The play source is read as a Parcelable MeditationPlaySource and is used only by the
     * set-source and play-source commands.
     */
    public static final String PARAM_PLAY_SOURCE = "param_play_source";
    /**
     * The seek target is read as a long and defaults to 0 when absent.
     */
    public static final String PARAM_SEEK_TARGET = "param_seek_target";
    private MeditationNotification meditationNotification;

    /**
     * These events are forwarded from the player's listeners. onProgressUpdate is delivered only
     * while playing, and only after the notification for that tick was built without a
     * NullPointerException.
     */
    public interface Callbacks {
        void onStart(MeditationAudioPlayer meditationAudioPlayer);

        void onPause(MeditationAudioPlayer meditationAudioPlayer);

        void onSeek(MeditationAudioPlayer meditationAudioPlayer);

        void onCompletion(MeditationAudioPlayer meditationAudioPlayer);

        void onBufferingUpdate(MeditationAudioPlayer meditationAudioPlayer, long bufferLength, int percent);

        void onPrepared(MeditationAudioPlayer meditationAudioPlayer);

        void onProgressUpdate(MeditationAudioPlayer meditationAudioPlayer, long currentPosition, int progress);

        void onError(Exception e);
    }

    /**
     * Only one receiver is kept, and setCallbacks replaces it. Each forward checks for null, so
     * events are dropped while none is set.
     */
    private Callbacks callbacks;

    /**
     * One binder instance is created per service, so every onBind returns the same object.
     */
    private ServiceBinder serviceBinder = new ServiceBinder();

    /**
     * This binder works within the same process and gives clients the live service instance rather
     * than a proxy.
     */
    public class ServiceBinder extends Binder {
        public MeditationAudioPlayerService getService() {
            return MeditationAudioPlayerService.this;
        }
    }

    /**
     * The player is created in onCreate and released in onDestroy or by COMMAND_RELEASE.
     */
    private MeditationAudioPlayer meditationAudioPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        meditationNotification = new MeditationNotification(this, NOTIFICATION_CHANNEL_ID, NOTIFICATION_ID, R.drawable.ic_play);

        meditationAudioPlayer = new MeditationAudioPlayer(this);
        // onCreate runs before any onStartCommand, so this flag and all listeners are in place
        // before the first command reaches the player.
        meditationAudioPlayer.setStartOnPrepared(true);
        // stopForeground(true) also removes the notification. The foreground state is re-entered
        // only by the progress listener while playing.
        meditationAudioPlayer.setOnStatusChangeListener(new MeditationAudioPlayer.OnStatusChangeListener() {
            @Override
            public void onStatusChange(MeditationAudioPlayer meditationAudioPlayer, int state) {
                // Every state except playing leaves the foreground
                switch (state) {
                    case MeditationAudioPlayer.STATUS_IDLE:
                        stopForeground(true);
                        break;
                    case MeditationAudioPlayer.STATUS_PREPARING:
                        stopForeground(true);
                        break;
                    case MeditationAudioPlayer.STATUS_PREPARED:
                        stopForeground(true);
                        break;
                    // Nothing is done here because the foreground notification is posted from the
                    // progress listener on the next tick.
                    case MeditationAudioPlayer.STATUS_PLAYING:
                        break;
                    case MeditationAudioPlayer.STATUS_PAUSED:
                        stopForeground(true);
                        break;
                    case MeditationAudioPlayer.STATUS_COMPLETED:
                        stopForeground(true);
                        break;
                }
            }
        });
        meditationAudioPlayer.setOnPreparedListener(new MeditationAudioPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MeditationAudioPlayer meditationAudioPlayer) {
                if (callbacks != null) callbacks.onPrepared(meditationAudioPlayer);
            }
        });
        meditationAudioPlayer.setOnProgressUpdateListener(new MeditationAudioPlayer.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(MeditationAudioPlayer meditationAudioPlayer, long currentPosition, int progress) {
                // A source is required because its name becomes the notification title.
                if (meditationAudioPlayer != null && meditationAudioPlayer.getCurrentSource() != null) {
                    if (meditationAudioPlayer.isPlaying()) {


                        // A NullPointerException while formatting or building the notification is
                        // logged, and for that tick the callback's progress update is skipped too.
                        try {
                            // The text is the player's formatted position and duration joined by a
                            // slash, after the localized info string and a bullet.
                            String time = meditationAudioPlayer.getFormattedProgress() + "/" + meditationAudioPlayer.getFormattedDuration();
                            // The bar uses a maximum of 100, so progress is taken as a percentage;
                            // for example, 25 fills a quarter of the bar.
                            final Notification notification = meditationNotification.notificationProgress(
                                    meditationAudioPlayer.getCurrentSource().getName(),
                                    getString(R.string.audio_player_notification_info) + " • " + time,
                                    progress,
                                    false,
                                    notificationIntent()
                            );
                            // Calling startForeground again with the same id updates the visible
                            // notification and keeps the service in the foreground for as long as
                            // ticks arrive.
                            startForeground(NOTIFICATION_ID, notification);

                            if (callbacks != null) callbacks.onProgressUpdate(meditationAudioPlayer, currentPosition, progress);

                        }catch (NullPointerException nullPointerException) {
                            Log.e(MeditationAudioPlayerService.class.getName(), Log.getStackTraceString(nullPointerException));
                        }
                    }
                }

            }
        });
        meditationAudioPlayer.setOnBufferingUpdateListener(new MeditationAudioPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MeditationAudioPlayer meditationAudioPlayer, long bufferLength, int percent) {
                if (callbacks != null) callbacks.onBufferingUpdate(meditationAudioPlayer, bufferLength, percent);
            }
        });
        meditationAudioPlayer.setOnCompletionListener(new MeditationAudioPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MeditationAudioPlayer meditationAudioPlayer) {
                if (callbacks != null) callbacks.onCompletion(meditationAudioPlayer);
            }
        });
        // A toast is shown and the error logged even when no callbacks are registered. The
        // exception is forwarded afterwards.
        meditationAudioPlayer.setOnErrorListener(new MeditationAudioPlayer.OnErrorListener() {
            @Override
            public void onError(Exception e) {
                Log.e(MeditationAudioPlayerService.class.getName(), Log.getStackTraceString(e));
                MeditationToastCompat.showText(getApplicationContext(), getString(R.string.playback_error), Toast.LENGTH_SHORT);
                if (callbacks != null) callbacks.onError(e);
            }
        });
        meditationAudioPlayer.setOnStartListener(new MeditationAudioPlayer.OnStartListener() {
            @Override
            public void onStart(MeditationAudioPlayer meditationAudioPlayer) {
                if (callbacks != null) callbacks.onStart(meditationAudioPlayer);
            }
        });
        meditationAudioPlayer.setOnPauseListener(new MeditationAudioPlayer.OnPauseListener() {
            @Override
            public void onPause(MeditationAudioPlayer meditationAudioPlayer) {
                if (callbacks != null) callbacks.onPause(meditationAudioPlayer);
            }
        });
        meditationAudioPlayer.setOnSeekListener(new MeditationAudioPlayer.OnSeekListener() {
            @Override
            public void onSeek(MeditationAudioPlayer meditationAudioPlayer) {
                if (callbacks != null) callbacks.onSeek(meditationAudioPlayer);
            }
        });
        // stopSelf ends only the started state; under standard Android rules, a service that is
        // still bound keeps running until its clients unbind.
        meditationAudioPlayer.setOnReleaseListener(new MeditationAudioPlayer.OnReleaseListener() {
            @Override
            public void onRelease() {
                stopForeground(true);
                stopSelf();
            }
        });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, so nothing reaches the player.
        if (intent != null) {
            String command = intent.getStringExtra(COMMAND);

            // Both extras are read for every command. The play source is null when absent, and the
            // seek target is then 0.
            long seekTarget = intent.getLongExtra(PARAM_SEEK_TARGET, 0);
            MeditationPlaySource playSource = intent.getParcelableExtra(PARAM_PLAY_SOURCE);

            // Every start intent must carry a COMMAND extra. A value that matches no case does
            // nothing.
            switch (command) {
                case COMMAND_PAUSE:
                    meditationAudioPlayer.pause();
                    break;
                case COMMAND_SEEK:
                    meditationAudioPlayer.seekTo(seekTarget);
                    break;
                case COMMAND_PLAY_CURRENT:
                    meditationAudioPlayer.play();
                    break;
                case COMMAND_SET_SOURCE:
                    meditationAudioPlayer.setSource(playSource);
                    break;
                case COMMAND_PLAY_SOURCE:
                    meditationAudioPlayer.playSource(playSource);
                    break;
                case COMMAND_RELEASE:
                    meditationAudioPlayer.release();
                    break;
                case COMMAND_RESET:
                    meditationAudioPlayer.reset();
                    break;
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed unless start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown, so its resources do not outlive
        // the service.
        meditationAudioPlayer.release();
        super.onDestroy();
    }

    /**
     * Tapping the notification opens the player activity. A new Intent is built on each progress
     * tick.
     */
    private Intent notificationIntent() {
        return new Intent(this, Meditation_PlayerMeditationActivity.class);
    }


    /**
     * Bound clients use this to control the player without intents. Events still flow through the
     * listeners set up in onCreate.
     */
    public MeditationAudioPlayer getAudioPlayer() {
        return meditationAudioPlayer;
    }

    /**
     * Passing null stops forwarding, and a later call replaces the current receiver.
     */
    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
