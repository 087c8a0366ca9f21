/*
 * Resolves a video URL to one direct audio stream URL through AudioDecipher. It searches the
 * returned streams by a fixed order of format ids and reports either the chosen URL or a generic
 * localized connection error to the listener.
 */
package lorralix.meditation.musicdownload.meditation_connect;

import java.util.List;

import lorralix.meditation.musicdownload.MyMeditation;
import lorralix.meditation.musicdownload.R;

import org.schabi.newpipe.extractor.stream.AudioStream;

public class OPUSAudioConnector extends AudioConnector {

    public static void tryConnectAudio(String youtubeUrl, final OnConnectionCompleteListener onConnectionCompleteListener) {
        // The AudioDecipher instance is not held, so its result is handled only in this callback.
        new AudioDecipher(youtubeUrl, new AudioDecipher.Callback() {
            @Override
            public void onSuccess(List<AudioStream> audioStreams) {
                AudioStream audioStream;
                // Ids are searched in the order written, and the search stops at the first stream
                // found. For example, a list holding ids 512 and 1280 but not 1024 yields the 512
                // stream.
                audioStream = findFormat(audioStreams, 1024);
                if(audioStream == null)
                    audioStream = findFormat(audioStreams, 512);
                if(audioStream == null)
                    audioStream = findFormat(audioStreams, 1280);
                if(audioStream == null)
                    audioStream = findFormat(audioStreams, 512);
                // When no listed id matches, the listener gets a new exception holding the
                // localized error text.
                if(audioStream == null)
                    onConnectionCompleteListener.onConnectionError(new Exception(MyMeditation.getInstance().getResources().getString(R.string.audio_connection_error)));
                else
                    onConnectionCompleteListener.onConnectionSuccess(audioStream.getUrl());
            }

            @Override
            public void onError(Exception e) {
                // The underlying exception is discarded, so the listener sees the same message as
                // when no format matched.
                onConnectionCompleteListener.onConnectionError(new Exception(MyMeditation.getInstance().getResources().getString(R.string.audio_connection_error)));
            }
        });
    }

    /**
     * This method is public, unlike its counterparts in the other connectors. It returns the first
     * stream whose format id equals id, or null when none does or the list is empty.
     */
    public static AudioStream findFormat(List<AudioStream> audioStreams, int id) {
        for (AudioStream audioStream :
                audioStreams) {
            if (audioStream.getFormatId() == id)
                return audioStream;
        }
        return null;
    }
}
