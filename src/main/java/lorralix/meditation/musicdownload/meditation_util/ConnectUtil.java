package lorralix.meditation.musicdownload.meditation_util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lorralix.meditation.musicdownload.MyMeditation;

public class ConnectUtil {

    private static final long POLL_INTERVAL = 500;

    public interface OnCheckListener {
        void onCheck(boolean isConnected);
    }

    /**
     * With a network up, the listener is called at once on the calling thread. Otherwise a
     * background thread waits up to timeout ms for one and then calls the listener there.
     */
    public static void checkInternetConnection(final int timeout, final OnCheckListener listener) {
        if (isConnected()) {
            listener.onCheck(true);
            return;
        }
        new Thread(() -> {
            long end = System.currentTimeMillis() + timeout;
            boolean connected = false;
            while (!connected && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
                connected = isConnected();
            }
            listener.onCheck(connected);
        }).start();
    }

    private static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyMeditation.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
