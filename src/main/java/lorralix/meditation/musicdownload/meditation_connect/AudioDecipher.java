package lorralix.meditation.musicdownload.meditation_connect;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Looks up the audio streams of one track through the extractor. The lookup starts on
 * construction on its own thread; the callback runs on the main thread.
 */
public class AudioDecipher {

    public interface Callback {
        void onSuccess(List<AudioStream> audioStreams);

        void onError(Exception e);
    }

    public AudioDecipher(final String url, final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final List<AudioStream> audioStreams = StreamInfo.getInfo(url).getAudioStreams();
                handler.post(() -> callback.onSuccess(audioStreams));
            } catch (Exception e) {
                handler.post(() -> callback.onError(e));
            }
        }).start();
    }
}
