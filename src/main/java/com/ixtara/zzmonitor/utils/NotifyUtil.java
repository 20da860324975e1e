package com.ixtara.zzmonitor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixtara.zzmonitor.R;

/**
 * 名    称：通知工具。
 */
public class NotifyUtil {

    /**
     * Shows text in a notification with the given id; a later one with the same id replaces it.
     */
    public static void showNotify(Context context, int id, String text) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
