/*
 * Formats a count of seconds as a clock string, always with two-digit minutes and seconds.
 */
package lorralix.meditation.musicdownload.meditation_util;

import java.util.Locale;

public class Util {

    /**
     * 75 gives "01:15"; an hour or more adds the hours, so 3725 gives "1:02:05".
     */
    public static String secondsToTimeString(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Hours are omitted below 3600 s, and then the minutes stay two-digit.
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
