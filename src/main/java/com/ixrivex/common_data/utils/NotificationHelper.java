/*
 * Posts, updates or cancels one status-bar notification for the app. updateNotification is the
 * entry point: showNotification reuses the cached Notification unless the text changed, and
 * buildNotification assembles a new one through NotificationCompat with the app name as title, the
 * content as text and ticker, and the small icon from CommonManager. Every instance uses the same
 * id, so instances replace or cancel each other's notification.
 */
package com.ixrivex.common_data.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;

public class NotificationHelper {
    /**
     * The Class object's hash code stays the same within one process; it serves as both the
     * notification id and the PendingIntent request code.
     */
    private final static int NOTIFICATION_ID = NotificationHelper.class.hashCode();

    private android.app.NotificationManager notificationManager;
    private android.app.Notification notification;
    private String notificationContent;
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Built on first use and rebuilt whenever the content changes; otherwise the cached
     * notification is reused.
     */
    private void showNotification(String content) {
        if (notification == null || !TextUtils.equals(notificationContent, content)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT keeps a matching existing PendingIntent but replaces its extras
            // with those of this intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int mSmallIcon = CommonManager.getInstance().getIconRes();
            notification = buildNotification(pendingIntent, context.getString(R.string.app_name), content, content, mSmallIcon, false, false);
            notificationContent = content;

        }
    }

    private android.app.Notification buildNotification(PendingIntent pendingIntent, String title, String text, String ticker, int smallIcon, boolean isLargeIcon, boolean supportVibrate) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        final NotificationCompat.Builder notificationBuilder = builder.setContentTitle(title).setContentText(text)
                .setAutoCancel(true).setContentIntent(pendingIntent).setTicker(ticker).setSmallIcon(smallIcon);

        // Lights are always set; supportVibrate adds vibration and isLargeIcon adds sound, so true
        // and true give LIGHTS|VIBRATE|SOUND. showNotification passes false for both, so only
        // lights apply.
        int flag = Notification.DEFAULT_LIGHTS;
        if (supportVibrate) {
            flag = flag | Notification.DEFAULT_VIBRATE;
        }
        if (isLargeIcon) {
            notificationBuilder.setDefaults(flag
                    | Notification.DEFAULT_SOUND);
        } else {
            notificationBuilder.setDefaults(flag);
        }
        android.app.Notification notification = notificationBuilder.build();

        return notification;
    }

    public void updateNotification(boolean shown, String content) {
        if (notificationManager != null) {
            if (shown) {
                showNotification(content);
                // Notifying with the same id replaces any notification already posted under it.
                notificationManager.notify(NOTIFICATION_ID, notification);
            } else {
                notificationManager.cancel(NOTIFICATION_ID);
            }
        }
    }
}
