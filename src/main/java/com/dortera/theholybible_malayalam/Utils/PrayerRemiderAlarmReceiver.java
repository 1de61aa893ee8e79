package com.dortera.theholybible_malayalam.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;

/**
 * Fired daily by the alarm Utils.RegisterAlarmBroadcastForPrayer sets: posts the prayer reminder.
 */
public class PrayerRemiderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The PrayerReminder flag makes MainActivity open the testament list in reminder mode.
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra("PrayerReminder", true);
        DailyAlarmReceiver.postNotification(context, Utils.PRAYER_REMINDER_REQUEST_CODE, openIntent,
                "Time to pray", "Take a moment to pray and read the Bible.");
    }
}
