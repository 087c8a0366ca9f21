/*
 * Plays one source at a time through a single MediaPlayer that is created on first use and kept
 * across sources until release(). setSource resets the player, hands it the URI and prepares it
 * asynchronously; the prepared callback moves the status on and, if play() was called too early
 * and a start was recorded, calls play() again. play, pause and seekTo check the status first, so
 * calls made in the wrong state are ignored. While playing, a self-reposting task on the main
 * handler reads the position; reset, pause, completion and failure all cancel it. Any failure goes
 * through fail, which resets before reporting.
 */
package lorralix.meditation.musicdownload.meditation_audioplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import lorralix.meditation.musicdownload.meditation_util.Util;

/**
 * MediaPlayer wrapper that reports what happens through listeners. Times are in milliseconds.
 * Status codes: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. While playing,
 * progress is reported once a second on the main looper.
 */
public class MeditationAudioPlayer {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PREPARED = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;

    /**
     * Milliseconds between two progress reports; progressTask posts itself again with this delay.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    public interface OnStatusChangeListener {
        void onStatusChange(MeditationAudioPlayer meditationAudioPlayer, int state);
    }

    public interface OnPreparedListener {
        void onPrepared(MeditationAudioPlayer meditationAudioPlayer);
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(MeditationAudioPlayer meditationAudioPlayer, long currentPosition, int progress);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MeditationAudioPlayer meditationAudioPlayer, long bufferLength, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MeditationAudioPlayer meditationAudioPlayer);
    }

    public interface OnErrorListener {
        void onError(Exception e);
    }

    public interface OnStartListener {
        void onStart(MeditationAudioPlayer meditationAudioPlayer);
    }

    public interface OnPauseListener {
        void onPause(MeditationAudioPlayer meditationAudioPlayer);
    }

    public interface OnSeekListener {
        void onSeek(MeditationAudioPlayer meditationAudioPlayer);
    }

    public interface OnReleaseListener {
        void onRelease();
    }

    private Context context;
    private MediaPlayer mediaPlayer;
    private MeditationPlaySource currentSource;
    private int status = STATUS_IDLE;
    /**
     * True from seekTo until MediaPlayer's seek-complete callback; reset also clears it.
     */
    private boolean seeking;
    /**
     * When set, a play() that comes before the source is prepared starts playback once it is.
     */
    private boolean startOnPrepared;
    /**
     * The recorded start that the prepared callback acts on. play() sets it only while unprepared,
     * and only when startOnPrepared is on and a source is loaded; a real start and reset clear it.
     */
    private boolean playWhenPrepared;
    /**
     * Last percentage from the buffering callback, 0 to 100; getBufferLength scales the duration
     * by it.
     */
    private int bufferPercent;
    /**
     * Bound to the main looper, so progress reports run on the main thread whichever thread called
     * play().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnStatusChangeListener onStatusChangeListener;
    private OnPreparedListener onPreparedListener;
    private OnProgressUpdateListener onProgressUpdateListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnStartListener onStartListener;
    private OnPauseListener onPauseListener;
    private OnSeekListener onSeekListener;
    private OnReleaseListener onReleaseListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the repost chain once playback stops, so a run already queued before a pause or
            // completion does nothing.
            if (status != STATUS_PLAYING) return;
            long position = getProgress();
            long duration = getDuration();
            if (onProgressUpdateListener != null)
                onProgressUpdateListener.onProgressUpdate(MeditationAudioPlayer.this, position, duration > 0 ? (int) (position * 100 / duration) : 0);
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MeditationAudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Callbacks are registered once here; reset() keeps the MediaPlayer object, so they stay
     * attached for every later source.
     */
    private MediaPlayer createMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            setStatus(STATUS_PREPARED);
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
            // Status is already prepared at this point, so play() passes its checks and starts.
            if (playWhenPrepared) play();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, getBufferLength(), percent);
        });
        player.setOnSeekCompleteListener(mp -> {
            seeking = false;
            if (onSeekListener != null) onSeekListener.onSeek(this);
        });
        player.setOnCompletionListener(mp -> {
            // Progress stops before the status changes, so no report follows the completion.
            handler.removeCallbacks(progressTask);
            setStatus(STATUS_COMPLETED);
            if (onCompletionListener != null) onCompletionListener.onCompletion(this);
            // Playback has stopped, so whoever shows play or pause hears it as a pause.
            if (onPauseListener != null) onPauseListener.onPause(this);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener; fail has already reset to idle.
            fail(new Exception("MediaPlayer error " + what + " (" + extra + ")"));
            return true;
        });
        return player;
    }

    private void setStatus(int status) {
        this.status = status;
        // Listeners hear every call, even when the status is unchanged, as when reset() runs while
        // already idle.
        if (onStatusChangeListener != null) onStatusChangeListener.onStatusChange(this, status);
    }

    private void fail(Exception e) {
        // Reset comes first, so the error listener already sees idle status and a null current
        // source.
        reset();
        if (onErrorListener != null) onErrorListener.onError(e);
    }

    /**
     * Loads the source and prepares it without starting playback.
     */
    public void setSource(MeditationPlaySource source) {
        // Returns the MediaPlayer to its idle state, which setDataSource requires, and cancels any
        // pending start.
        reset();
        if (mediaPlayer == null) mediaPlayer = createMediaPlayer();
        currentSource = source;
        try {
            mediaPlayer.setDataSource(context, source.getUri());
            mediaPlayer.prepareAsync();
            // If setDataSource or prepareAsync throws, this line is skipped and fail leaves the
            // player idle.
            setStatus(STATUS_PREPARING);
        } catch (Exception e) {
            fail(e);
        }
    }

    public void playSource(MeditationPlaySource source) {
        setSource(source);
        // The source is still preparing here, so play() only records a start. Without
        // startOnPrepared the source is loaded but does not play.
        play();
    }

    public void play() {
        if (!isPrepared()) {
            // Cleared rather than kept when no start is wanted, e.g. after a failure has left no
            // source.
            playWhenPrepared = startOnPrepared && currentSource != null;
            return;
        }
        if (status == STATUS_PLAYING) return;
        playWhenPrepared = false;
        mediaPlayer.start();
        setStatus(STATUS_PLAYING);
        if (onStartListener != null) onStartListener.onStart(this);
        // Removing before posting keeps one progress chain; the first report comes at once rather
        // than a second later.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        // Only a playing source can pause; paused, completed and unprepared states ignore the
        // call.
        if (status != STATUS_PLAYING) return;
        mediaPlayer.pause();
        handler.removeCallbacks(progressTask);
        setStatus(STATUS_PAUSED);
        if (onPauseListener != null) onPauseListener.onPause(this);
    }

    public void seekTo(long position) {
        // The int cast limits positions to about 24 days in milliseconds.
        if (!isPrepared()) return;
        seeking = true;
        mediaPlayer.seekTo((int) position);
    }

    /**
     * Drops the source; the player can take a new one afterwards.
     */
    public void reset() {
        handler.removeCallbacks(progressTask);
        // reset() on the MediaPlayer keeps the object for reuse; only release() frees it.
        if (mediaPlayer != null) mediaPlayer.reset();
        currentSource = null;
        seeking = false;
        playWhenPrepared = false;
        bufferPercent = 0;
        setStatus(STATUS_IDLE);
    }

    /**
     * Frees the MediaPlayer; a later setSource makes a new one.
     */
    public void release() {
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so the next setSource creates a fresh MediaPlayer.
            mediaPlayer = null;
        }
        // Called even when no MediaPlayer existed.
        if (onReleaseListener != null) onReleaseListener.onRelease();
    }

    public boolean isPlaying() {
        return status == STATUS_PLAYING;
    }

    /**
     * Prepared, playing, paused and completed all hold a prepared source.
     */
    public boolean isPrepared() {
        return status >= STATUS_PREPARED;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public long getDuration() {
        // 0 before preparation, so the buffer length and formatted times read zero too.
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public long getProgress() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getBufferLength() {
        // A 200000 ms duration at 40 percent gives 80000 ms.
        return getDuration() * bufferPercent / 100;
    }

    public String getFormattedProgress() {
        // Integer division drops the partial second: 75900 ms becomes 75 s, shown as "01:15".
        return Util.secondsToTimeString(getProgress() / 1000);
    }

    public String getFormattedDuration() {
        return Util.secondsToTimeString(getDuration() / 1000);
    }

    public MeditationPlaySource getCurrentSource() {
        return currentSource;
    }

    public void setStartOnPrepared(boolean startOnPrepared) {
        this.startOnPrepared = startOnPrepared;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener onProgressUpdateListener) {
        this.onProgressUpdateListener = onProgressUpdateListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public void setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
        this.onReleaseListener = onReleaseListener;
    }
}
