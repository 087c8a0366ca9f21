/*
 * Shows a dialog that controls audio playback run by MeditationAudioPlayerService. Each button tap
 * and seek bar release becomes an Intent with a "command" extra sent through startService, and the
 * service reports state back through the Callbacks object returned by getCallbacks, which redraws
 * the views. show(source) starts a new source and shows a loading state until onPrepared, while
 * show() redraws the views from the player the service already holds, through applyAudioPlayer.
 * The click handlers, the seek listener and the callbacks share four fields: the current source,
 * the thumb position saved when a drag starts, the time of the last accepted play tap, and a flag
 * that is set while the bar is dragged.
 */
package lorralix.meditation.musicdownload.meditation_audioplayer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.Calendar;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerMeditationActivity;
import lorralix.meditation.musicdownload.adsService.AdsAdmobHelper;
import lorralix.meditation.musicdownload.adsService.AdsFbHelper;
import lorralix.meditation.musicdownload.adsService.CustomAdsShow;
import lorralix.meditation.musicdownload.meditation_util.Util;
import lorralix.meditation.musicdownload.meditation_util.classes.DialogCompat;

public class MeditationAudioPlayerDialog extends DialogCompat {

    /**
     * Gives access to the bound service and the context for every Intent; getAudioPlayerService()
     * can return null, and each handler checks for that before touching the player.
     */
    private Meditation_PlayerMeditationActivity activity;

    private ImageView btnPlay, btnDismiss, btnPause, btnClose;
    private TextView txtTimeElapse, txtTimeTotal, txtFileName;
    private ProgressBar pbLoad;
    private IndicatorSeekBar skbAudioProgress, skbBufferProgress;
    private FrameLayout laySeekBar;
    private LinearLayout layControls;

    /**
     * The source shown or playing; null means none, which is what haveSource reports. It is set by
     * show(source), setSource and applyAudioPlayer, and cleared by resetSource.
     */
    private MeditationPlaySource meditationPlaySource;


    /**
     * Time in milliseconds of the last accepted play tap; the play and pause handlers both read
     * it, but only the play handler writes it.
     */
    private long playPauseButtonPressedTime;


    public MeditationAudioPlayerDialog(Meditation_PlayerMeditationActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tapping outside only dismisses the dialog, as btnDismiss does; unlike close(), it sends
        // no release command to the service.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.meditation_audio_dialog);
        // The banner depends on MyMeditation.adType; any value other than the four listed leaves
        // the banner layout empty.
        LinearLayout layBanner = findViewById(R.id.adslaydjcnvk);
        switch (MyMeditation.adType) {
            case "adx":
            case "admob":
                AdsAdmobHelper.addAdmobNativeBanner(layBanner, activity);
                break;
            case "fb":
                AdsFbHelper.addFBBannerAds(layBanner, activity);
                break;
            case "custom":
                CustomAdsShow.showMyCustomBanner(layBanner, activity);
                break;
            default:
                break;
        }


        btnPlay = findViewById(R.id.btnPlay);
        btnPause = findViewById(R.id.btnPause);
        txtTimeElapse = findViewById(R.id.txtTimeElap);
        txtTimeTotal = findViewById(R.id.txtTimeTotal);
        skbAudioProgress = findViewById(R.id.skbAudioProgress);
        skbBufferProgress = findViewById(R.id.skbBufferProgress);
        txtFileName = findViewById(R.id.txtFileName);
        pbLoad = findViewById(R.id.pbLoad);
        layControls = findViewById(R.id.layControls);
        laySeekBar = findViewById(R.id.laySeekBar);
        btnClose = findViewById(R.id.btnClose);
        btnDismiss = findViewById(R.id.btnDismiss);

        // Only hides the dialog; playback in the service is left running, unlike btnClose, which
        // releases the player.
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                final long ONE_SECOND = 1000;
                // Example: with the stored time at 0, a tap at 5000 passes and stores 5000; a tap
                // at 5800 is dropped because 5800 is not greater than 6000.
                long now = Calendar.getInstance().getTimeInMillis();
                if (now > playPauseButtonPressedTime + ONE_SECOND) {
                    playPauseButtonPressedTime = now;
                } else {
                    return;
                }

                // If the service is not bound yet the tap does nothing, although the timestamp
                // above has already been updated.
                if (activity.getAudioPlayerService() != null) {
                    MeditationAudioPlayer meditationAudioPlayer = activity.getAudioPlayerService().getAudioPlayer();
                    // Play is sent only when the player is prepared, not seeking and not already
                    // playing.
                    if (!meditationAudioPlayer.isPrepared() || meditationAudioPlayer.isSeeking() || meditationAudioPlayer.isPlaying()) {
                        return;
                    }
                    // The buttons are not swapped here; that waits for the service's onStart
                    // callback.
                    Intent intent = new Intent(activity.getApplicationContext(), MeditationAudioPlayerService.class);
                    intent.putExtra("command", "command_play_current");
                    activity.startService(intent);

                }

            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps within one second of the last play tap
                final long ONE_SECOND = 1000;
                long now = Calendar.getInstance().getTimeInMillis();
                // The pause handler never stores a time, so it is checked only against the last
                // play tap. Example: play accepted at 5000, pause at 5900 is dropped, pause at
                // 6001 goes through.
                if (now <= playPauseButtonPressedTime + ONE_SECOND) {
                    return;
                }

                if (activity.getAudioPlayerService() != null) {
                    MeditationAudioPlayer meditationAudioPlayer = activity.getAudioPlayerService().getAudioPlayer();
                    // Pause is sent only when the player is prepared, not seeking and actually
                    // playing.
                    if (!meditationAudioPlayer.isPrepared() || meditationAudioPlayer.isSeeking() || !meditationAudioPlayer.isPlaying()) {
                        return;
                    }
                    Intent intent = new Intent(activity.getApplicationContext(), MeditationAudioPlayerService.class);
                    intent.putExtra("command", "command_pause");
                    activity.startService(intent);

                }
            }
        });

        skbAudioProgress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (activity.getAudioPlayerService() != null) {
                    if (activity.getAudioPlayerService().getAudioPlayer().isPrepared()) {
                        // Progress is in milliseconds, because the bar's max is set to the
                        // player's duration; 95000 shows as 95 seconds. Only the text follows the
                        // drag, and the real seek is sent on release.
                        long seek = seekParams.progress;
                        if (txtTimeElapse != null) {
                            txtTimeElapse.setText(Util.secondsToTimeString(seek / 1000));
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // While barTouch is true, onProgressUpdate and onCompletion leave the thumb and
                // elapsed text alone. currentSeek keeps the starting position so the thumb can
                // snap back.
                barTouch = true;
                currentSeek = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                barTouch = false;
                if (activity.getAudioPlayerService() != null) {
                    MeditationAudioPlayer meditationAudioPlayer = activity.getAudioPlayerService().getAudioPlayer();
                    // If the player is not prepared or is already seeking, no seek is sent and the
                    // thumb returns to where the drag began.
                    if (meditationAudioPlayer.isPrepared() && !meditationAudioPlayer.isSeeking()) {
                        long seek = seekBar.getProgress();
                        Intent intent = new Intent(activity.getApplicationContext(), MeditationAudioPlayerService.class);
                        // The target uses the bar's millisecond scale, the same unit the player
                        // reports its progress in.
                        intent.putExtra("param_seek_target",
                                seek);
                        intent.putExtra("command",
                                "command_seek");
                        activity.startService(intent);
                    } else {
                        skbAudioProgress.setProgress(currentSeek);
                    }
                } else {
                    // With no service bound, the drag is undone the same way.
                    skbAudioProgress.setProgress(currentSeek);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Tells the service to release the player, then clears the views and the source before hiding,
     * so the next show(source) starts from an empty state.
     */
    public void close() {
        Intent intent = new Intent(activity.getApplicationContext(), MeditationAudioPlayerService.class);
        intent.putExtra("command", "command_release");
        activity.startService(intent);

        reset();

        dismiss();
    }

    public void reset() {
        resetUI();
        resetSource();
    }

    /**
     * Zeroes both bars and the time labels, empties the name, and shows play instead of pause.
     */
    private void resetUI() {
        if (skbAudioProgress != null) skbAudioProgress.setMax(0);
        if (skbAudioProgress != null) skbAudioProgress.setProgress(0);
        if (skbBufferProgress != null) skbBufferProgress.setMax(0);
        if (skbBufferProgress != null) skbBufferProgress.setProgress(0);
        if (txtTimeTotal != null) txtTimeTotal.setText(Util.secondsToTimeString(0));
        if (txtFileName != null) txtFileName.setText("");
        if (txtTimeElapse != null) txtTimeElapse.setText(Util.secondsToTimeString(0));
        if (btnPause != null) btnPause.setVisibility(View.GONE);
        if (btnPlay != null) btnPlay.setVisibility(View.VISIBLE);
    }

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the progress bar.
     */
    private boolean barTouch = false;

    /**
     * Clearing playPauseButtonPressedTime to 0 lets the next play tap through at once.
     */
    public void resetSource() {
        meditationPlaySource = null;
        currentSeek = 0;
        playPauseButtonPressedTime = 0;
    }


    @Override
    public void show() {
        // Without a bound service, the dialog is not shown at all. super.show() runs first so that
        // onCreate has found the views before applyAudioPlayer fills them.
        if (activity.getAudioPlayerService() != null) {
            super.show();
            applyAudioPlayer(activity.getAudioPlayerService().getAudioPlayer());
        }
    }

    public boolean haveSource() {
        return meditationPlaySource != null;
    }

    /**
     * Asks the service to play the new source, then shows the dialog and puts it into a loading
     * state. That state ends only when the onPrepared callback calls setReady.
     */
    public void show(MeditationPlaySource source) {
        meditationPlaySource = source;

        Intent intent = new Intent(activity.getApplicationContext(), MeditationAudioPlayerService.class);
        {
            intent.putExtra("param_play_source", source);
            intent.putExtra("command", "command_play_source");
        }
        activity.startService(intent);

        super.show();

        resetUI();
        setLoading();
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the controls and seek bar, so the layout does
     * not jump when setReady shows them again.
     */
    public void setLoading() {
        if (pbLoad != null) pbLoad.setVisibility(View.VISIBLE);
        if (layControls != null) layControls.setVisibility(View.INVISIBLE);
        if (laySeekBar != null) laySeekBar.setVisibility(View.INVISIBLE);
    }

    public void setReady() {
        if (pbLoad != null) pbLoad.setVisibility(View.GONE);
        if (layControls != null) layControls.setVisibility(View.VISIBLE);
        if (laySeekBar != null) laySeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Like show(source), but sends command_set_source instead of command_play_source. If
     * startService throws IllegalStateException, it is only logged and the dialog stays in its
     * loading state.
     */
    public void setSource(MeditationPlaySource source) {
        try {
            setLoading();
            meditationPlaySource = source;

            Intent intent = new Intent(activity.getApplicationContext(), MeditationAudioPlayerService.class);
            {
                intent.putExtra("param_play_source", source);
                intent.putExtra("command", "command_set_source");
            }
            activity.startService(intent);

        } catch (IllegalStateException ise) {
            Log.e(MeditationAudioPlayerDialog.class.getName(), Log.getStackTraceString(ise));
        }
    }


    /**
     * Takes the source from the player. If the player is prepared, it copies name, duration,
     * progress, buffer and play state into the views; if not but there is a source, it sends it
     * again through setSource; with neither, the views are left unchanged. Example: a duration of
     * 125000 ms shows as 125 seconds and becomes the max of both bars.
     */
    public void applyAudioPlayer(MeditationAudioPlayer meditationAudioPlayer) {
        if (meditationAudioPlayer == null) return;

        meditationPlaySource = meditationAudioPlayer.getCurrentSource();
        if (meditationAudioPlayer.isPrepared()) {
            if (txtFileName != null) txtFileName.setText(meditationPlaySource.getName());
            if (txtTimeTotal != null)
                txtTimeTotal.setText(Util.secondsToTimeString(meditationAudioPlayer.getDuration() / 1000));
            if (txtTimeElapse != null)
                txtTimeElapse.setText(Util.secondsToTimeString(meditationAudioPlayer.getProgress() / 1000));

            if (skbAudioProgress != null) skbAudioProgress.setMax(meditationAudioPlayer.getDuration());
            if (skbAudioProgress != null) skbAudioProgress.setProgress(meditationAudioPlayer.getProgress());
            if (skbBufferProgress != null) skbBufferProgress.setMax(meditationAudioPlayer.getDuration());
            if (skbBufferProgress != null) skbBufferProgress.setProgress(meditationAudioPlayer.getBufferLength());



            // The play/pause button shown follows the player's current isPlaying state.
            if( meditationAudioPlayer.isPlaying() ){
                if (btnPause != null) btnPause.setVisibility(View.VISIBLE);
                if (btnPlay != null) btnPlay.setVisibility(View.GONE);
            }else{
                if (btnPause != null) btnPause.setVisibility(View.GONE);
                if (btnPlay != null) btnPlay.setVisibility(View.VISIBLE);
            }

            setReady();
        } else if (meditationPlaySource != null) {
            setSource(meditationPlaySource);
        }
    }

    public MeditationPlaySource getPlaySource() {
        return meditationPlaySource;
    }

    /**
     * Handed out by getCallbacks for the service to call. Each method redraws only the views tied
     * to that event.
     */
    private MeditationAudioPlayerService.Callbacks callbacks = new MeditationAudioPlayerService.Callbacks() {
        @Override
        public void onPrepared(MeditationAudioPlayer meditationAudioPlayer) {
            // A freshly prepared source starts at zero in a paused state: play is shown, both bars
            // use the duration as max, and setReady ends the loading state.
            long duration = meditationAudioPlayer.getDuration();
            if (btnPause != null) btnPause.setVisibility(View.GONE);
            if (btnPlay != null) btnPlay.setVisibility(View.VISIBLE);

            if (skbAudioProgress != null) skbAudioProgress.setMax(duration);
            if (skbAudioProgress != null) skbAudioProgress.setProgress(0);
            if (skbBufferProgress != null) skbBufferProgress.setMax(duration);
            if (skbBufferProgress != null) skbBufferProgress.setProgress(0);

            if (txtTimeTotal != null) txtTimeTotal.setText(meditationAudioPlayer.getFormattedDuration());
            if (txtFileName != null && meditationPlaySource != null)
                txtFileName.setText(meditationPlaySource.getName());
            if (txtTimeElapse != null) txtTimeElapse.setText(Util.secondsToTimeString(0));
            if (btnPause != null) btnPause.setVisibility(View.GONE);
            if (btnPlay != null) btnPlay.setVisibility(View.VISIBLE);

            setReady();
        }

        @Override
        public void onStart(MeditationAudioPlayer meditationAudioPlayer) {
            if (btnPause != null) btnPause.setVisibility(View.VISIBLE);
            if (btnPlay != null) btnPlay.setVisibility(View.GONE);
        }

        @Override
        public void onPause(MeditationAudioPlayer meditationAudioPlayer) {
            if (btnPause != null) btnPause.setVisibility(View.GONE);
            if (btnPlay != null) btnPlay.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSeek(MeditationAudioPlayer meditationAudioPlayer) {
            // Only the elapsed text is refreshed; the thumb already sits where the user released
            // it.
            if (txtTimeElapse != null)
                txtTimeElapse.setText(Util.secondsToTimeString(meditationAudioPlayer.getProgress() / 1000));
        }

        @Override
        public void onCompletion(MeditationAudioPlayer meditationAudioPlayer) {
            // On completion the thumb and elapsed text rewind to 0, unless the user is dragging
            // the bar at that moment.
            if (!barTouch) {
                if (skbAudioProgress != null) skbAudioProgress.setProgress(0);
                if (txtTimeElapse != null) txtTimeElapse.setText(Util.secondsToTimeString(0));
            }
        }

        @Override
        public void onBufferingUpdate(MeditationAudioPlayer meditationAudioPlayer, long bufferLength, int percent) {
            // bufferLength uses the same millisecond scale as the bar's max, so it needs no
            // conversion.
            if (skbBufferProgress != null) skbBufferProgress.setProgress(bufferLength);
        }

        @Override
        public void onProgressUpdate(MeditationAudioPlayer meditationAudioPlayer, long progress, int percent) {

            // Each tick re-applies max, total time, name and the pause button, so the views
            // recover even if they were reset. The thumb and elapsed text are skipped while the
            // user drags.
            long duration = meditationAudioPlayer.getDuration();
            if (!barTouch) {
                if (skbAudioProgress != null) skbAudioProgress.setProgress(progress);
                if (txtTimeElapse != null) txtTimeElapse.setText(meditationAudioPlayer.getFormattedProgress());
            }

            if (skbAudioProgress != null) skbAudioProgress.setMax(duration);

            if (skbBufferProgress != null) skbBufferProgress.setMax(duration);

            if (txtTimeTotal != null) txtTimeTotal.setText(meditationAudioPlayer.getFormattedDuration());
            if (txtFileName != null && meditationPlaySource != null)
                txtFileName.setText(meditationPlaySource.getName());

            if (btnPause != null) btnPause.setVisibility(View.VISIBLE);
            if (btnPlay != null) btnPlay.setVisibility(View.GONE);
        }

        // Errors change nothing in the dialog; if one arrives before onPrepared, the loading state
        // remains.
        @Override
        public void onError(Exception e) {
        }
    };

    /**
     * Returns the same Callbacks instance on every call.
     */
    public MeditationAudioPlayerService.Callbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Thumb position saved when a drag starts, used to undo a drag the player cannot accept;
     * resetSource sets it back to 0.
     */
    private long currentSeek;
}
