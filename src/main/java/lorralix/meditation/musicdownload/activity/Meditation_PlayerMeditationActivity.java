/*
 * Hosts the audio player dialog inside a transparent activity and connects it to
 * MeditationAudioPlayerService. onStart binds the service. On connection the activity installs
 * callbacks that forward each player event to the dialog and gives the dialog the service's
 * player. It then shows the source from the launching intent, or the dialog's current source when
 * the intent carries none. onStop detaches the callbacks and unbinds, and dismissing the dialog
 * finishes the activity, so the screen lasts only as long as the dialog.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.meditation_audioplayer.MeditationAudioPlayer;
import lorralix.meditation.musicdownload.meditation_audioplayer.MeditationAudioPlayerDialog;
import lorralix.meditation.musicdownload.meditation_audioplayer.MeditationAudioPlayerService;
import lorralix.meditation.musicdownload.meditation_audioplayer.MeditationPlaySource;
import lorralix.meditation.musicdownload.meditation_util.FileUtil;
import lorralix.meditation.musicdownload.meditation_util.classes.MeditationActivityCompat;
import lorralix.meditation.musicdownload.meditation_util.classes.MeditationToastCompat;

public class Meditation_PlayerMeditationActivity extends MeditationActivityCompat {
    /**
     * Set to the most recently created instance in onCreate; nothing in this class clears it.
     */
    public static Meditation_PlayerMeditationActivity audioPlayerActivity;
    private MeditationAudioPlayerDialog meditationAudioPlayerDialog;
    /**
     * Null until onServiceConnected runs, so getAudioPlayerService and onStop must allow for that.
     */
    private MeditationAudioPlayerService meditationAudioPlayerService;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a MeditationAudioPlayerService.ServiceBinder; any other binder
            // type throws ClassCastException here.
            meditationAudioPlayerService = ((MeditationAudioPlayerService.ServiceBinder) iBinder).getService();

            meditationAudioPlayerService.setCallbacks(new MeditationAudioPlayerService.Callbacks() {
                @Override
                public void onCompletion(final MeditationAudioPlayer meditationAudioPlayer) {
                    // Every callback below follows this pattern: the event's values are captured
                    // as final and handed to the dialog's matching callback inside a Runnable
                    // passed to runOnUiThreadCompat, so the dialog is updated only from those
                    // Runnables.
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onCompletion(meditationAudioPlayer);
                        }
                    });
                }

                @Override
                public void onPrepared(final MeditationAudioPlayer meditationAudioPlayer) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onPrepared(meditationAudioPlayer);
                        }
                    });
                }

                @Override
                public void onStart(final MeditationAudioPlayer meditationAudioPlayer) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onStart(meditationAudioPlayer);
                        }
                    });
                }

                @Override
                public void onPause(final MeditationAudioPlayer meditationAudioPlayer) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onPause(meditationAudioPlayer);
                        }
                    });
                }

                @Override
                public void onSeek(final MeditationAudioPlayer meditationAudioPlayer) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onSeek(meditationAudioPlayer);
                        }
                    });
                }

                @Override
                public void onProgressUpdate(final MeditationAudioPlayer meditationAudioPlayer, final long currentPosition, final int progress) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onProgressUpdate(meditationAudioPlayer, currentPosition, progress);
                        }
                    });
                }

                @Override
                public void onBufferingUpdate(final MeditationAudioPlayer meditationAudioPlayer, final long bufferLength, final int percent) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onBufferingUpdate(meditationAudioPlayer, bufferLength, percent);
                        }
                    });
                }

                @Override
                public void onError(final Exception e) {
                    runOnUiThreadCompat(new Runnable() {
                        @Override
                        public void run() {
                            meditationAudioPlayerDialog.getCallbacks().onError(e);
                            // Unlike the other events, an error also closes the dialog after
                            // reporting it.
                            meditationAudioPlayerDialog.close();
                        }
                    });
                }
            });

            // The dialog gets the service's player before any source is shown below.
            meditationAudioPlayerDialog.applyAudioPlayer(meditationAudioPlayerService.getAudioPlayer());

            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                String name = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (data != null) {
                    // Without an EXTRA_TEXT title, file and content Uris are named through
                    // FileUtil, and any other Uri, including a bare path with no scheme, is named
                    // by its full string.
                    if (name == null) {
                        if (data.getScheme() != null && (data.getScheme().equals("file") || data.getScheme().equals("content")))
                            name = FileUtil.getFileNameFromUri(data);
                        else
                            name = data.toString();
                    }
                    meditationAudioPlayerDialog.show(new MeditationPlaySource(data, name));
                } else {
                    // With no new Uri, the dialog reopens its existing source; if it has none, the
                    // activity shows a toast and finishes.
                    if (meditationAudioPlayerDialog.getPlaySource() != null)
                        meditationAudioPlayerDialog.show();
                    else {
                        MeditationToastCompat.showText(getApplicationContext(), getString(R.string.no_source_selected), Toast.LENGTH_SHORT);
                        finish();
                    }
                }
                // Clearing the data matters because onStart binds again after each onStop, so
                // onServiceConnected can run again; that later pass takes the no-data branch and
                // reshows the current source instead of showing the launch Uri again as a new
                // source.
                getIntent().setData(null);
            } else {
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            meditationAudioPlayerService.setCallbacks(null);
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = new Intent(getApplicationContext(), MeditationAudioPlayerService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The null check covers an onStop that arrives before the connection completed; callbacks
        // are cleared before unbinding so the service stops delivering events to this activity's
        // dialog.
        if (meditationAudioPlayerService != null) {
            meditationAudioPlayerService.setCallbacks(null);
        }
        unbindService(serviceConnection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window and layout are
        // created.
        this.setTheme(R.style.ThemeTransparent_1);
        super.onCreate(savedInstanceState);

        audioPlayerActivity=this;

        setContentView(R.layout.meditation_empty_layout);

        meditationAudioPlayerDialog = new MeditationAudioPlayerDialog(this);
        // Any dismissal of the dialog ends the activity, whose own layout is empty.
        meditationAudioPlayerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    /**
     * Returns null before the service connects.
     */
    public MeditationAudioPlayerService getAudioPlayerService() {
        return meditationAudioPlayerService;
    }
}
