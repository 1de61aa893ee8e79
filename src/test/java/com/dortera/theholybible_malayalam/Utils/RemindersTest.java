/*
 * Robolectric tests that drive MainActivity launches and the two alarm receivers directly, then
 * read the shadowed AlarmManager, PackageManager and NotificationManager to see what the app
 * scheduled, enabled, posted and started. launch, alarms and enabled are shared by every test,
 * while fire and tap turn a receiver's notification into the intent a tap would send, which is
 * then fed back into launch. Robolectric gives each test a fresh application, so the first launch
 * in a test is the app's first launch. Preferences are written directly before a launch to set the
 * state the app reads while starting.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.BookChapterActivity;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily verse and prayer reminders: scheduling on first launch, notifications and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The application whose system services are shadowed; every assertion on alarms, components
     * and notifications reads them through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null intent gives the default launch. setup() runs the activity through create, start and
     * resume, and idling the main looper then runs the work it posted, so alarms and fragments
     * exist before any assertion.
     */
    private MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Cancelled alarms leave this list, so its size counts the alarms still set.
     */
    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * The tests expect ENABLED once a reminder is scheduled and DISABLED after it is cancelled.
     */
    private int enabled(Class<?> receiver) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    /**
     * Checks a daily wall-clock wakeup whose first trigger is the next hour:minute:00 after
     * launch, read in the default time zone. Example: launched at 07:00, a 06:30 alarm must fire
     * 23.5 hours later on the next day, and launched at 05:00 it fires the same day.
     */
    private static void assertDailyAt(ScheduledAlarm alarm, int hour, int minute, long launchedAt) {
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The window from launchedAt to one day later rules out a trigger in the past, which would
        // fire at once, and one a day late.
        assertTrue(alarm.getTriggerAtMs() > launchedAt);
        assertTrue(alarm.getTriggerAtMs() <= launchedAt + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
    }

    @Test
    public void firstLaunchSchedulesBothRemindersAndCancelRemovesThem() {
        // Read before launching so that any trigger computed during the launch is strictly later.
        long launchedAt = System.currentTimeMillis();
        launch(null);

        List<ScheduledAlarm> alarms = alarms();
        // There is one alarm per receiver, and the loop tells them apart by the component of the
        // broadcast intent each PendingIntent holds.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            assertTrue(shadowOf(alarm.operation).isBroadcast());
            if (target.getComponent().getClassName().equals(DailyAlarmReceiver.class.getName())) {
                assertDailyAt(alarm, 6, 30, launchedAt);
            } else {
                assertEquals(PrayerRemiderAlarmReceiver.class.getName(), target.getComponent().getClassName());
                assertDailyAt(alarm, 20, 0, launchedAt);
            }
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled(DailyAlarmReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled(PrayerRemiderAlarmReceiver.class));

        // Cancelling the verse reminder must drop only its own alarm and disable its receiver,
        // leaving the prayer alarm in place.
        Utils.cancelReminderDaileVerse(app);
        assertEquals(1, alarms().size());
        assertEquals(PrayerRemiderAlarmReceiver.class.getName(),
                shadowOf(alarms().get(0).operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled(DailyAlarmReceiver.class));
        Utils.cancelReminderForPrayers(app);
        assertTrue(alarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled(PrayerRemiderAlarmReceiver.class));

        // Not the first launch any more ("isJustLaunched"), so nothing is scheduled again.
        launch(null);
        assertTrue(alarms().isEmpty());
        // The relaunch also leaves the receiver disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled(DailyAlarmReceiver.class));
    }

    /** Fires the alarm's receiver and returns its only notification, which must open MainActivity. */
    private Notification fire(BroadcastReceiver receiver, Class<?> type, String title) {
        // onReceive is called directly instead of dispatching a broadcast. Exactly one
        // notification is expected because each test starts with none posted.
        receiver.onReceive(app, new Intent(app, type));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(title, posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), tap(posted.get(0)).getComponent().getClassName());
        return posted.get(0);
    }

    /**
     * The intent saved in the notification's PendingIntent is what a tap would start.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void verseAlarmNotifiesVerseAndTapShowsItOnTodaysVerse() {
        Notification notification = fire(new DailyAlarmReceiver(), DailyAlarmReceiver.class, app.getString(R.string.app_name));
        String verse = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The length check only shows a real verse was put in the notification text.
        assertTrue(verse.length() > 10);
        // A verse stored since then (the screen opened from the menu) does not replace the notified one.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("TodayVerse", "A later verse").commit();

        // The tapped intent must open TodayVerseFragment under the todayVerse title and show the
        // notified verse, not the one written to MyPref afterwards.
        MainActivity activity = launch(tap(notification));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TodayVerseFragment);
        assertEquals(app.getString(R.string.todayVerse), activity.getSupportActionBar().getTitle());
        assertEquals(verse, ((TextView) activity.findViewById(R.id.verse)).getText().toString());
    }

    @Test
    public void prayerAlarmNotifiesAndTapOpensChapterOfRandomBook() {
        Intent tap = tap(fire(new PrayerRemiderAlarmReceiver(), PrayerRemiderAlarmReceiver.class, "Time to pray"));
        // Opens the app's bible database so the started chapter can be checked against real book,
        // chapter and verse counts.
        DatabaseHelperBibleNew bible = new DatabaseHelperBibleNew(app, DatabaseHelperBibleNew.getDBName(app));
        // The book is drawn at random from either testament; four taps usually reach both.
        for (int i = 0; i < 4; i++) {
            // Each round launches a fresh MainActivity from a copy of the tap intent and reads the
            // activity that launch started.
            Intent chapter = shadowOf(launch(new Intent(tap))).getNextStartedActivity();
            assertNotNull(chapter);
            assertEquals(BookChapterActivity.class.getName(), chapter.getComponent().getClassName());
            int book = chapter.getIntExtra("ChapterActivity.book_id", -1);
            int number = chapter.getIntExtra("ChapterActivity.chapter", -1);
            int verse = chapter.getIntExtra("ChapterActivity.verse", -1);
            // Ids 0 to 65 cover 66 books, and ids below 39 are testament 1. Example: book 38 gives
            // 1 and book 39 gives 2.
            assertTrue("book " + book, book >= 0 && book <= 65);
            assertEquals(book < 39 ? 1 : 2, chapter.getIntExtra("ChapterActivity.testament", -1));
            assertEquals(bible.getBookFromBookID(book).name, chapter.getStringExtra("ChapterActivity.title"));
            // Chapter and verse are 1-based and must lie within the counts the database gives for
            // that book and chapter.
            assertTrue("chapter " + number, number >= 1 && number <= bible.getChapterCountFromBookID(book));
            assertTrue("verse " + verse, verse >= 1 && verse <= bible.getVerseCountFromChapterID(number, book));
        }
    }

    @Test
    public void reminderModeEndsWithItsLaunchAndTitlesTheListedTestament() {
        // Continue reading is on, with testament 2, book 42 and chapter 3 saved as strings.
        app.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).edit()
                .putBoolean(TestamentListFragment.CONTINUE_READING, true)
                .putString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "2")
                .putString(TestamentListFragment.CONTINUE_READING_BOOK, "42")
                .putString(TestamentListFragment.CONTINUE_READING_CHAPTER, "3").commit();
        // The PrayerReminder extra marks a launch in reminder mode.
        Intent reminder = new Intent(app, MainActivity.class).putExtra("PrayerReminder", true);
        MainActivity activity = launch(reminder);
        // With continue reading on, the launch opens the saved chapter: book 42 under the title
        // "John", chapter 3.
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals("John", chapter.getStringExtra("ChapterActivity.title"));
        assertEquals(3, chapter.getIntExtra("ChapterActivity.chapter", -1));

        // Picking drawer item 1 afterwards must start no chapter and list the 39 Old Testament
        // books, so reminder mode ends with the launch that carried it. Idling 300 ms runs the
        // delayed navigation.
        activity.onNavigationItemSelected(activity.<NavigationView>findViewById(R.id.navigation).getMenu().findItem(R.id.drawer_item_1));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.OldTestament), activity.getSupportActionBar().getTitle().toString());
        assertEquals(39, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Continue reading off: reminder mode lists the saved testament, and the title names it.
        app.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).edit()
                .putBoolean(TestamentListFragment.CONTINUE_READING, false).commit();
        // Without the saved testament the pick is 1 or 2 at random: four launches usually show both.
        for (int i = 0; i < 4; i++) {
            activity = launch(new Intent(reminder));
            assertEquals(app.getString(R.string.NewTestament), activity.getSupportActionBar().getTitle().toString());
            // The testament of the started chapter must match the New Testament title.
            assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("ChapterActivity.testament", -1));
        }
    }
}
