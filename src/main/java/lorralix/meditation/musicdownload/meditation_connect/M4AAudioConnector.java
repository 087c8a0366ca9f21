/*
 * Turns a video URL into one direct audio stream URL using AudioDecipher and the stream list it
 * returns. The listener is then told either the chosen stream's URL or a generic localized
 * connection error.
 */
package lorralix.meditation.musicdownload.meditation_connect;

import java.util.List;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;

import org.schabi.newpipe.extractor.stream.AudioStream;

public class M4AAudioConnector extends AudioConnector {

    public static void tryConnectAudio(String youtubeUrl, final OnConnectionCompleteListener onConnectionCompleteListener) {
        // The AudioDecipher instance is not stored, so the result is handled only in this
        // callback.
        new AudioDecipher(youtubeUrl, new AudioDecipher.Callback() {
            @Override
            public void onSuccess(List<AudioStream> audioStreams) {
                AudioStream audioStream;
                // A stream with format id 256 is preferred, and 768 is searched only when none has
                // 256. If neither is found, a new exception carrying the localized error text is
                // reported.
                audioStream = findFormat(audioStreams, 256);
                if(audioStream == null)
                    audioStream = findFormat(audioStreams, 768);
                if(audioStream == null)
                    onConnectionCompleteListener.onConnectionError(new Exception(MyMeditation.getInstance().getResources().getString(R.string.audio_connection_error)));
                else
                    onConnectionCompleteListener.onConnectionSuccess(audioStream.getUrl());
            }

            @Override
            public void onError(Exception e) {
                // The original exception is discarded, so the listener gets the same message as
                // when no format matched.
                onConnectionCompleteListener.onConnectionError(new Exception(MyMeditation.getInstance().getResources().getString(R.string.audio_connection_error)));
            }
        });
    }

    /**
     * This is a linear scan that returns the first stream whose format id equals id. A list with
     * no match, including an empty list, gives null.
     */
    private static AudioStream findFormat(List<AudioStream> audioStreams, int id) {
        for (AudioStream audioStream :
                audioStreams) {
            if (audioStream.getFormatId() == id)
                return audioStream;
        }
        return null;
    }
}
