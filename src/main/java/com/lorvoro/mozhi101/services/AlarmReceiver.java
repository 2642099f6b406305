/*
 * Posts a reminder notification on each broadcast. Tapping it opens MainActivity, marked as coming
 * from the notification.
 */
package com.lorvoro.mozhi101.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvoro.arabic101.R;
import com.lorvoro.mozhi101.MainActivity;

/**
 * Receives the inactivity alarm and posts the reminder, which opens the app.
 */
public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel must exist before posting on Android 8 and later. Creating the same "reminder"
        // id on each broadcast does not add a second channel.
        manager.createNotificationChannel(new NotificationChannel("reminder",
                context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        // The launch logs m_notif_l when it sees this extra.
        Intent open = new Intent(context, MainActivity.class).putExtra("src_loc_notif", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras, instead of creating a new one per alarm.
        PendingIntent content = PendingIntent.getActivity(context, 1989, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, "reminder")
                .setSmallIcon(R.drawable.ic_reminder)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build();
        // Reusing id 1989 replaces a reminder still on screen rather than stacking another.
        manager.notify(1989, notification);
    }
}
