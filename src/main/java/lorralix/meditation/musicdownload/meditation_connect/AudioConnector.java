/*
 * Declares the callback through which each format connector reports either a direct audio URL or
 * an error.
 */
package lorralix.meditation.musicdownload.meditation_connect;

public class AudioConnector {
    public interface OnConnectionCompleteListener {
        void onConnectionSuccess(String audioUrl);

        void onConnectionError(Exception e);
    }
}
