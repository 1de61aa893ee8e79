/*
 * Robolectric tests that open the settings screen from MainActivity's drawer and click its rows,
 * then check the effects in preferences ("MyPref" and "reading_mode"), in the colours of list rows
 * and the toolbar, in scheduled alarms and in started intents. Helpers at the end navigate with
 * main-looper idling, read views and find an alarm by the receiver class its broadcast intent
 * names. Each step idles the looper because fragment changes and delayed work run there.
 * background expects a ColorDrawable and row expects a laid-out view holder, so either fails the
 * test rather than return a value otherwise.
 */
package com.dortera.theholybible_malayalam.settings;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.BookChapterActivity;
import com.dortera.theholybible_malayalam.Utils.DailyAlarmReceiver;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.Utils.PrayerRemiderAlarmReceiver;
import com.dortera.theholybible_malayalam.colorPicker.ColorPickerDialog;
import com.google.android.material.navigation.NavigationView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * night is the dark background and white the text colour in night mode; day mode swaps the
     * two.
     */
    private final int night = app.getColor(R.color.blackColor_readingmode);
    private final int white = app.getColor(R.color.whiteColor);

    @Test
    public void nightModeIsSavedAndRecoloursBooksChaptersAndFavourites() {
        // Inserted before launch so that Genesis 1:1 is both a favourite row and a highlighted
        // verse in chapter 1.
        new DatabaseHelper(app).insertIntoFavorite("Genesis", 1, 1, "In the beginning");
        MainActivity activity = launch();
        View settings = openSettings(activity);
        // Choosing night mode stores the reading_mode_night string under "reading_mode".
        settings.findViewById(R.id.linlayNightMode).performClick();
        assertEquals(app.getString(R.string.reading_mode_night), readingPrefs().getString("reading_mode", null));

        open(activity, R.id.drawer_item_1);
        // The first book row in the first RecyclerView of the content must show a night background
        // with white text.
        View book = firstRow(activity.findViewById(R.id.content));
        assertRowColours(book, night, white);

        // Robolectric only records started activities, so the chapter screen is built by hand from
        // the recorded intent.
        book.findViewById(R.id.linlayTestamentItem_root).performClick();
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookChapterActivity.class.getName(), chapter.getComponent().getClassName());
        BookChapterActivity chapterScreen = Robolectric.buildActivity(BookChapterActivity.class, chapter).setup().get();
        idle(0);
        // Verse 1 is a favourite and keeps its own highlight; the others go dark.
        RecyclerView verses = chapterScreen.findViewById(R.id.recyclerViewChapter);
        // Position 0 is verse 1, the favourite, which keeps bg_color3.
        assertEquals(app.getColor(R.color.bg_color3), background(row(verses, 0).findViewById(R.id.linlayTestamentItem_root)));
        assertRowColours(row(verses, 1), night, white);

        open(activity, R.id.drawer_item_4);
        // Idles a further second before the favourites list is read.
        idle(1000);
        View favourite = firstRow(activity.findViewById(R.id.content));
        // A favourite row shows the book with chapter:verse in parentheses.
        assertEquals("Genesis(1:1)", text(favourite, R.id.txtvwBookName));
        assertRowColours(favourite, night, white);

        // Day mode swaps the colours back: a white background with night-coloured text.
        openSettings(activity).findViewById(R.id.linlayDayMode).performClick();
        assertEquals(app.getString(R.string.reading_mode_day), readingPrefs().getString("reading_mode", null));
        open(activity, R.id.drawer_item_1);
        assertRowColours(firstRow(activity.findViewById(R.id.content)), white, night);
    }

    @Test
    public void pickedThemeColourPaintsToolbarNowAndOnNextLaunch() {
        MainActivity activity = launch();
        openSettings(activity).findViewById(R.id.linlaySetTheme).performClick();
        idle(0);
        // The colour picker is a dialog fragment tagged "colorpicker".
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("colorpicker");
        Dialog dialog = picker.getDialog();
        List<View> texts = all(dialog.getWindow().getDecorView(), TextView.class);
        // Only the swatches are TextViews with GradientDrawable backgrounds. Of the nine, the last
        // differs from primaryColor, so any change it makes is visible.
        texts.removeIf(view -> !(view.getBackground() instanceof GradientDrawable));
        assertEquals(9, texts.size());
        View swatch = texts.get(8);
        int color = ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
        assertNotEquals(app.getColor(R.color.primaryColor), color);

        // A click must paint the toolbar, store the colour as SelColor, close the dialog and
        // remove the fragment.
        swatch.performClick();
        idle(0);
        assertEquals(color, background(activity.findViewById(R.id.toolbar)));
        assertEquals(color, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("SelColor", 0));
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("colorpicker"));

        // A new launch reads SelColor and paints its own toolbar with it.
        assertEquals(color, background(launch().findViewById(R.id.toolbar)));
    }

    @Test
    public void pickedTimesAreShownStoredAndRescheduleTheirOwnAlarm() {
        MainActivity activity = launch();
        View settings = openSettings(activity);
        // The settings fragment is the time-set callback for both pickers.
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);

        settings.findViewById(R.id.linlayVerseTime).performClick();
        idle(0);
        // Calls the callback directly with the picker shown under "timepicker", as the picker does
        // on confirm. 7 and 5 must show as "7:05 AM", be stored as the strings "7" and "5", and
        // move the verse alarm to 07:05.
        fragment.onTimeSet(timePicker(activity), 7, 5, 0);
        assertEquals("7:05 AM", text(settings, R.id.txtvwVerseTimeSet));
        SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        assertEquals("7", prefs.getString("VerseHour", null));
        assertEquals("5", prefs.getString("VerseMin", null));
        assertAlarmAt(DailyAlarmReceiver.class, 7, 5);

        // The prayer picker shares the callback; the time must go to the prayer alarm only.
        settings.findViewById(R.id.linlayPrayerReminder).performClick();
        idle(0);
        // 20:15 is shown in 12-hour form as "8:15 PM".
        fragment.onTimeSet(timePicker(activity), 20, 15, 0);
        assertEquals("8:15 PM", text(settings, R.id.txtvwPrayerReminderSet));
        assertEquals("7:05 AM", text(settings, R.id.txtvwVerseTimeSet));
        assertAlarmAt(PrayerRemiderAlarmReceiver.class, 20, 15);
        assertAlarmAt(DailyAlarmReceiver.class, 7, 5);
    }

    @Test
    public void remindersTurnOffAndOnIndependently() {
        MainActivity activity = launch();
        View settings = openSettings(activity);
        // Each entry pairs a toggle's view id with an index into receivers, and 1 - index picks
        // the other receiver: index 0 switches the verse alarm and checks the prayer alarm.
        int[][] toggles = {{R.id.txtvwON_OFF, 0}, {R.id.txtvwON_OFFPrayerReminder, 1}};
        Class<?>[] receivers = {DailyAlarmReceiver.class, PrayerRemiderAlarmReceiver.class};
        for (int[] toggle : toggles) {
            Class<?> mine = receivers[toggle[1]], other = receivers[1 - toggle[1]];
            assertEquals("ON", text(settings, toggle[0]));
            settings.findViewById(toggle[0]).performClick();
            assertEquals("OFF", text(settings, toggle[0]));
            // OFF removes only this toggle's alarm, and ON sets it again.
            assertNull(alarm(mine));
            assertNotNull(alarm(other));
            settings.findViewById(toggle[0]).performClick();
            assertEquals("ON", text(settings, toggle[0]));
            assertNotNull(alarm(mine));
        }
        // Once both are back on, the alarms sit at the default times of 06:30 and 20:00.
        assertAlarmAt(DailyAlarmReceiver.class, 6, 30);
        assertAlarmAt(PrayerRemiderAlarmReceiver.class, 20, 0);
    }

    @Test
    public void continueReadingExplainsOnCheckAndSavesBothWays() {
        MainActivity activity = launch();
        View box = openSettings(activity).findViewById(R.id.cb_ContinueReadingMode);
        // Checking the box must show an alert that mentions "Continue Reading" and store
        // continue_reading as true.
        box.performClick();
        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shown.getMessage().toString().contains("Continue Reading"));
        assertTrue(readingPrefs().getBoolean("continue_reading", false));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Reopening with the flag on restores the box without another explanation.
        View reopened = openSettings(activity).findViewById(R.id.cb_ContinueReadingMode);
        assertTrue(((CheckBox) reopened).isChecked());
        // The latest dialog is still the one dismissed above, so not showing means no new dialog
        // was opened.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        reopened.performClick();
        // The default here is true, so false proves that false was stored.
        assertFalse(readingPrefs().getBoolean("continue_reading", true));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void sendFeedbackOpensMailChooser() {
        MainActivity activity = launch();
        openSettings(activity).findViewById(R.id.linlaySendFeedback).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject is the English app name followed by a fixed suffix.
        assertEquals(app.getString(R.string.app_name_english) + " - FeedBack or Suggestion",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private MainActivity launch() {
        // idle(0) runs the main-looper work that is already due after setup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    private void open(MainActivity activity, int item) {
        NavigationView navigation = activity.findViewById(R.id.navigation);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(item));
        idle(300);
    }

    // Item 5 opens at once while no interstitial has loaded yet.
    private View openSettings(MainActivity activity) {
        open(activity, R.id.drawer_item_5);
        // Returns the view of the fragment now in R.id.content.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    private static void idle(long ms) {
        // Advances the looper clock by ms and runs every task due by then; 0 runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private SharedPreferences readingPrefs() {
        return app.getSharedPreferences("reading_mode", Context.MODE_PRIVATE);
    }

    private static TimePickerDialog timePicker(MainActivity activity) {
        // Fails unless a picker was added under the "timepicker" tag.
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("timepicker");
        assertTrue(picker.isAdded());
        return picker;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // A background that is not a ColorDrawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void assertRowColours(View row, int back, int textColour) {
        assertEquals(back, background(row.findViewById(R.id.linlayTestamentItem_root)));
        assertEquals(textColour, ((TextView) row.findViewById(R.id.txtvwBookName)).getCurrentTextColor());
    }

    private static View firstRow(View root) {
        return row((RecyclerView) all(root, RecyclerView.class).get(0), 0);
    }

    private static View row(RecyclerView list, int position) {
        // A position that is not laid out has no view holder and throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first alarm whose saved broadcast intent names the receiver, or null when none
     * does, so assertNull means the alarm was cancelled.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private void assertAlarmAt(Class<?> receiver, int hour, int minute) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(receiver);
        Calendar at = Calendar.getInstance();
        // Checks the hour and minute in the default time zone, a daily repeat and a trigger that
        // is still in the future.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }

    /**
     * Searches depth first with each parent before its children, so index 0 is the first match in
     * that order.
     */
    private static List<View> all(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
