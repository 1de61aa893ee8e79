package com.dortera.theholybible_malayalam.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;

/**
 * Fired daily by the alarm Utils.RegisterAlarmBroadcast sets: picks today's verse and posts it
 * as a notification that opens the verse screen.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {
    // One channel serves both reminders; channels exist from API 26.
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String verse = new DatabaseHelper(context).getTodayBibleVerse();

        // A TODAY_VERSE extra makes MainActivity open the verse screen.
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra("TODAY_VERSE", verse);
        postNotification(context, Utils.DAILY_REMINDER_REQUEST_CODE, openIntent, context.getString(R.string.app_name), verse);
    }

    /**
     * Posts an auto-cancelling notification whose tap starts openIntent. id is both the
     * notification id and the request code, so each reminder keeps its own PendingIntent.
     */
    static void postNotification(Context context, int id, Intent openIntent, String title, String text) {
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again does nothing.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(id, builder.build());
    }
}
