/*
 * Builds Notification objects from one reusable NotificationCompat.Builder that is tied to a
 * single channel and notification id. The constructor registers the channel through
 * NotificationUtil. notificationProgress builds a progress-bar variant, and notification builds a
 * text variant that clears the bar. Because the builder is shared, any field one call sets carries
 * into the next call unless that call overwrites it.
 */
package lorralix.meditation.musicdownload.meditation_audioplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import lorralix.meditation.musicdownload.meditation_util.NotificationUtil;

public class MeditationNotification {

    /**
     * This group key is applied only on API 24 and above.
     */
    private static final String NOTIFICATION_GROUP_ID = "MusicDownloader:Playing";

    private Context context;
    /**
     * Settings accumulate on this builder across calls, and each build returns a snapshot of its
     * current state.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManagerCompat notificationManagerCompat;
    private int notificationId;

    public MeditationNotification(Context context, String notificationChannelId, int notificationId, int icon) {
        this.context = context;
        this.notificationId = notificationId;
        mBuilder = new NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(icon)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationUtil.createNotificationChannel(context, notificationChannelId, NotificationManagerCompat.IMPORTANCE_LOW);
    }

    public Notification notificationProgress(String title, String text, int progress, boolean indeterminated, Intent intent) {
        // The if has no braces and covers only this one chained statement, so below API 23 the
        // title, content intent and progress are never set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mBuilder.setContentTitle(title)
                    .setContentIntent(getPendingIntent(intent))
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .setProgress(100, progress, indeterminated);
        // On API 24 and above, the text goes into the sub text and the content text is cleared.
        // Older versions do the reverse.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setGroup(NOTIFICATION_GROUP_ID);
            mBuilder.setSubText(text);
            mBuilder.setContentText(null);
        }
        else {
            mBuilder.setContentText(text).setSubText(null);
        }
        return mBuilder.build();
    }

    public Notification notification(String title, String text, String subText, Intent intent) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mBuilder.setContentTitle(title)
                    .setOngoing(false)
                    .setContentText(text)
                    .setSubText(subText)
                    .setContentIntent(getPendingIntent(intent))
                    .setProgress(0, 0, false)
                    .setOnlyAlertOnce(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mBuilder.setGroup(NOTIFICATION_GROUP_ID);
        return mBuilder.build();
    }

    /**
     * Reusing notificationId as the request code with FLAG_UPDATE_CURRENT updates one
     * PendingIntent rather than creating a new one each time. A null intent leaves the
     * notification without a content action.
     */
    private PendingIntent getPendingIntent(Intent intent) {
        if(intent != null)
            return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            return null;
    }

    /**
     * The notification is removed by its id.
     */
    public void cancel() {
        notificationManagerCompat.cancel(notificationId);
    }
}
