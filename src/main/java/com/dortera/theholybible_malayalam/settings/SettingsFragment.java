/*
 * Builds the settings screen: it loads saved preferences into its views, then writes the user's
 * changes back and reschedules reminders. onCreateView inflates the layout, loads an ad banner,
 * routes row clicks to onClick and calls the set* methods to show the saved state. Reading mode
 * and continue-reading are kept in the preference file named by
 * TestamentListFragment.READING_MODE. Theme color, reminder flags, reminder times and Bible type
 * are kept in "MyPref". Both reminder time pickers report to one callback, onTimeSet, which reads
 * the isVerseTime flag set just before its dialog opened to decide which reminder to update.
 */
package com.dortera.theholybible_malayalam.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.dortera.theholybible_malayalam.Utils.MerialCheckBox;
import com.dortera.theholybible_malayalam.Utils.Utils;
import com.dortera.theholybible_malayalam.colorPicker.ColorPickerDialog;
import com.dortera.theholybible_malayalam.colorPicker.ColorPickerSwatch;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as the click listener for every settings row and as the time-set callback for both
 * reminder pickers, so each callback must work out which control or picker it came from.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    private AppCompatActivity mActivity;
    private LinearLayout linlayDayMode, linlayNightMode, linlaySetTheme, linlayVerseTime, linlayPrayerReminder, linlayBibleType, linlayTimeLbl, linlaySendFeedback;
    private TextView tv_SetTheme, tv_reading_mode_title, txtvwVerseTimeSet, txtvwON_OFF, txtvwON_OFFPrayerReminder, tv_verse_time_lbl, tv_bibletype_lbl, txtvwBibletype, tv_ContinueReadingMode;
    private TextView txtvwPrayerReminderSet, tv_prayer_reminder_lbl;
    /**
     * Sets which box the Bible type sheet pre-checks and what label setBibleType() shows. "NIV"
     * and "ESV" are matched exactly, and any other string is treated as KJV.
     */
    private String bibletypeSelected;
    /**
     * Replaced by a new dialog each time either reminder row is tapped, and reused for both
     * reminders.
     */
    private TimePickerDialog fromTimePickerDialog;
    /**
     * Daily-verse time in 24-hour form, used as the picker's starting time. setVerseSettings fills
     * it only when the reminder is on, so otherwise it keeps the int default of 0 and the picker
     * opens at 12:00 AM.
     */
    private int hour, min;
    /**
     * Prayer-reminder time in 24-hour form, with the same rules as hour/min. setPrayerReminder
     * loads it and onTimeSet updates it.
     */
    private int prayerHour, prayerMin;
    private ImageView imgvw_SetTheme;
    private RelativeLayout rellayONOFF_Lbl, rellayONOFF_PrayerReminder, linlaySettingBg;
    private MerialCheckBox mContinueReadingModeCB;
    /**
     * Set to true just before the verse picker opens and to false before the prayer picker opens,
     * so onTimeSet can tell which preference keys and alarm to update.
     */
    private boolean isVerseTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings_activity, container, false);
        AdView mAdView = view.findViewById(R.id.adViewSetting);
        // A default ad request is built and loaded each time the view is created, so recreating
        // the view requests a new banner.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        linlaySettingBg = view.findViewById(R.id.linlaySettingBg);
        linlaySetTheme = view.findViewById(R.id.linlaySetTheme);
        linlayPrayerReminder = view.findViewById(R.id.linlayPrayerReminder);
        tv_SetTheme = view.findViewById(R.id.tv_SetTheme);
        tv_reading_mode_title = view.findViewById(R.id.tv_reading_mode_title);
        tv_verse_time_lbl = view.findViewById(R.id.tv_verse_time_lbl);
        tv_prayer_reminder_lbl = view.findViewById(R.id.tv_prayer_reminder_lbl);
        txtvwVerseTimeSet = view.findViewById(R.id.txtvwVerseTimeSet);
        txtvwPrayerReminderSet = view.findViewById(R.id.txtvwPrayerReminderSet);
        tv_ContinueReadingMode = view.findViewById(R.id.tv_ContinueReadingMode);
        txtvwON_OFF = view.findViewById(R.id.txtvwON_OFF);
        txtvwON_OFFPrayerReminder = view.findViewById(R.id.txtvwON_OFFPrayerReminder);
        imgvw_SetTheme = view.findViewById(R.id.imgvw_SetTheme);

        linlayBibleType = view.findViewById(R.id.linlayBibleType);
        linlayDayMode = view.findViewById(R.id.linlayDayMode);
        linlayNightMode = view.findViewById(R.id.linlayNightMode);
        linlayVerseTime = view.findViewById(R.id.linlayVerseTime);
        linlayTimeLbl = view.findViewById(R.id.linlayTimeLbl);
        rellayONOFF_Lbl = view.findViewById(R.id.rellayONOFF_Lbl);
        linlaySendFeedback = view.findViewById(R.id.linlaySendFeedback);
        txtvwBibletype = view.findViewById(R.id.txtvwBibletype);

        rellayONOFF_PrayerReminder = view.findViewById(R.id.rellayONOFF_PrayerReminder);

        linlayDayMode.setOnClickListener(this);
        linlayNightMode.setOnClickListener(this);
        linlayVerseTime.setOnClickListener(this);
        linlayPrayerReminder.setOnClickListener(this);
        txtvwON_OFF.setOnClickListener(this);
        txtvwON_OFFPrayerReminder.setOnClickListener(this);
        linlaySetTheme.setOnClickListener(this);
        linlaySendFeedback.setOnClickListener(this);

        mContinueReadingModeCB = view.findViewById(R.id.cb_ContinueReadingMode);
        tv_bibletype_lbl = view.findViewById(R.id.tv_bibletype_lbl);
        linlayBibleType.setVisibility(View.GONE);

        // The swatch shows the color last saved by the color picker, or the app's primary color if
        // none has been saved yet.
        int selColor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("SelColor", getActivity().getResources().getColor(R.color.primaryColor));
        imgvw_SetTheme.setBackgroundColor(selColor);

        // Reading mode is stored as the day or night label string and is missing until first
        // chosen, so it defaults to the day label. Any stored value that isn't the day label,
        // ignoring case, counts as night.
        if (getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).getString(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day)).equalsIgnoreCase(getActivity().getString(R.string.reading_mode_day))) {
            mAdView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));
        } else {
            mAdView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blackColor_readingmode));
        }

        // These calls only read preferences and paint the views. They run after every findViewById
        // above, because each one touches several of those fields.
        setTagSettings();
        setVerseSettings();
        setPrayerReminder();
        // Must run before addListerner. Once the listener is attached, setChecked would trigger
        // it, rewriting the preference and showing the explanation dialog every time the screen
        // opens.
        setContinueReadingSettings();

        addListerner();

        return view;
    }

    /**
     * Day palette: light background with dark text. setNightModeColor sets the same views with the
     * colors swapped, so a new label has to be added to both methods or it keeps the old mode's
     * color.
     */
    private void setDayModeColor() {
        linlaySettingBg.setBackgroundColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_reading_mode_title.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_verse_time_lbl.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        txtvwVerseTimeSet.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_ContinueReadingMode.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_SetTheme.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_prayer_reminder_lbl.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        txtvwPrayerReminderSet.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_bibletype_lbl.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
    }

    private void setNightModeColor() {
        linlaySettingBg.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_reading_mode_title.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_verse_time_lbl.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        txtvwVerseTimeSet.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_ContinueReadingMode.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_SetTheme.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_prayer_reminder_lbl.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        txtvwPrayerReminderSet.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_bibletype_lbl.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));

    }

    private void addListerner() {
        // Also fires when the box changes in code. Checking saves CONTINUE_READING as true and
        // shows the explanation dialog; unchecking only saves false.
        mContinueReadingModeCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setSharedPrefValue(TestamentListFragment.CONTINUE_READING, true);
                showDialog();
            } else {
                setSharedPrefValue(TestamentListFragment.CONTINUE_READING, false);
            }
        });
    }

    void setContinueReadingSettings() {
        // A missing CONTINUE_READING key reads as false, so the box starts unchecked on a fresh
        // install.
        if (getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).getBoolean(TestamentListFragment.CONTINUE_READING, false)) {
            mContinueReadingModeCB.setChecked(true);
        } else {
            mContinueReadingModeCB.setChecked(false);
        }
    }

    void setVerseSettings() {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With nothing saved, the verse reminder counts as on at 6:30. Hours and minutes are
        // stored as strings and parsed here. They are joined without zero padding, so 6 and 30
        // become "6:30", shown as "6:30 AM".
        if (prefs.getBoolean("DailyNotification", true)) {
            hour = Integer.parseInt(prefs.getString("VerseHour", "6"));
            min = Integer.parseInt(prefs.getString("VerseMin", "30"));
            txtvwVerseTimeSet.setText(convertTimeToAMPM(hour + ":" + min));
            txtvwON_OFF.setText("ON");
            // "ON" look: white text on the selected background. The "OFF" branch uses dark text on
            // the plain background, and onClick repeats the same pair of looks when toggling.
            txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.white));
            rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app_sel);
            txtvwVerseTimeSet.setVisibility(View.VISIBLE);
        } else {
            // The time label is hidden while the reminder is off, so only the toggle is visible.
            txtvwVerseTimeSet.setVisibility(View.GONE);
            txtvwON_OFF.setText("OFF");
            txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
            rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app);
        }
    }

    void setPrayerReminder() {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With nothing saved, the prayer reminder counts as on at hour 20, minute 0, shown as
        // "8:00 PM".
        if (prefs.getBoolean("PrayerReminder", true)) {
            prayerHour = Integer.parseInt(prefs.getString("PrayerHour", "20"));
            prayerMin = Integer.parseInt(prefs.getString("PrayerMin", "0"));
            txtvwPrayerReminderSet.setText(convertTimeToAMPM(prayerHour + ":" + prayerMin));
            txtvwON_OFFPrayerReminder.setText("ON");
            txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.white));
            rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app_sel);
            txtvwPrayerReminderSet.setVisibility(View.VISIBLE);
        } else {
            txtvwPrayerReminderSet.setVisibility(View.GONE);
            txtvwON_OFFPrayerReminder.setText("OFF");
            txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
            rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app);
        }
    }

    void setTagSettings() {
        // Uses the same day-versus-night test as onCreateView: the selected circle gets the
        // highlighted background, and the matching palette is applied.
        if (getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).getString(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day)).equalsIgnoreCase(getActivity().getString(R.string.reading_mode_day))) {
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg);
            setDayModeColor();
        } else {
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg);
            setNightModeColor();
        }
    }

    /**
     * Both overloads write to the reading-mode preference file, not "MyPref". commit() writes
     * synchronously, so a later read sees the new value at once.
     */
    private void setSharedPrefValue(String param, String value) {
        SharedPreferences.Editor editorTestTheme = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).edit();
        editorTestTheme.putString(param, value);
        editorTestTheme.commit();
    }

    private void setSharedPrefValue(String param, boolean value) {
        SharedPreferences.Editor editorTestTheme = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).edit();
        editorTestTheme.putBoolean(param, value);
        editorTestTheme.commit();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view with the stored field references. Each branch
        // updates the views and the stored preference together, so the two stay in step.
        if (view == linlayDayMode) {
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg);
            // Stores the localized day label itself, because that exact string is what the
            // reading-mode checks compare against.
            setSharedPrefValue(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day));
            Toast.makeText(getActivity(), "Reading Mode is set to 'Day Mode' successfully.", Toast.LENGTH_SHORT).show();
            setDayModeColor();
        } else if (view == linlayNightMode) {
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg);
            setSharedPrefValue(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_night));
            Toast.makeText(getActivity(), "Reading Mode is set to 'Night Mode' successfully.", Toast.LENGTH_SHORT).show();
            setNightModeColor();

        } else if (view == txtvwON_OFF) {
            SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // The toggle reads the stored flag, not the label text. With nothing saved the flag
            // reads as true, so the first tap on a fresh install turns the verse reminder off.
            if (prefs.getBoolean("DailyNotification", true)) {
                txtvwON_OFF.setText("OFF");
                txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app);
                txtvwVerseTimeSet.setVisibility(View.GONE);
                SharedPreferences.Editor edit = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                edit.putBoolean("DailyNotification", false);
                // The flag is committed before Utils is called, so the preference already holds
                // the new state when the alarm is cancelled or registered.
                edit.commit();
                Utils.cancelReminderDaileVerse(getActivity());
            } else {
                txtvwVerseTimeSet.setVisibility(View.VISIBLE);
                txtvwON_OFF.setText("ON");
                txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.white));
                rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app_sel);
                SharedPreferences.Editor edit = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                edit.putBoolean("DailyNotification", true);
                edit.commit();
                Utils.RegisterAlarmBroadcast(getActivity());
            }
        } else if (view == txtvwON_OFFPrayerReminder) {
            SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // Same toggle logic as the verse reminder, using the PrayerReminder key and the prayer
            // alarm helpers in Utils.
            if (prefs.getBoolean("PrayerReminder", true)) {
                txtvwON_OFFPrayerReminder.setText("OFF");
                txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app);
                txtvwPrayerReminderSet.setVisibility(View.GONE);
                SharedPreferences.Editor edit = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                edit.putBoolean("PrayerReminder", false);
                edit.commit();
                Utils.cancelReminderForPrayers(getActivity());
            } else {
                txtvwPrayerReminderSet.setVisibility(View.VISIBLE);
                txtvwON_OFFPrayerReminder.setText("ON");
                txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.white));
                rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app_sel);
                SharedPreferences.Editor edit = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                edit.putBoolean("PrayerReminder", true);
                edit.commit();
                Utils.RegisterAlarmBroadcastForPrayer(getActivity());
            }
        } else if (view == linlayVerseTime) {
            // Must be set before the dialog is shown, because onTimeSet reads it only when the
            // user confirms a time.
            isVerseTime = true;
            // The last argument false opens the picker in 12-hour mode, starting at the time
            // currently held in hour/min.
            fromTimePickerDialog = TimePickerDialog.newInstance(this, hour, min, false);
            fromTimePickerDialog.show(getActivity().getSupportFragmentManager(), "timepicker");
        } else if (view == linlayPrayerReminder) {
            isVerseTime = false;
            // Starts at the stored prayer time. If the prayer reminder was off when the view was
            // built, it starts at 0:00.
            fromTimePickerDialog = TimePickerDialog.newInstance(this, prayerHour, prayerMin, false);
            fromTimePickerDialog.show(getActivity().getSupportFragmentManager(), "timepicker");
        } else if (view == linlaySetTheme) {
            ColorPickerDialog colorCalendar = new ColorPickerDialog();
            // Nine preset theme colors, read from resources each time the row is tapped.
            int[] mColors = new int[]{
                    getResources().getColor(R.color.color1),
                    getResources().getColor(R.color.color2),
                    getResources().getColor(R.color.color3),
                    getResources().getColor(R.color.color4),
                    getResources().getColor(R.color.color5),
                    getResources().getColor(R.color.color6),
                    getResources().getColor(R.color.color7),
                    getResources().getColor(R.color.color8),
                    getResources().getColor(R.color.color9)
            };
            colorCalendar.initialize(
                    R.string.dialog_title, mColors, Color.YELLOW, 3, 2);
            colorCalendar.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {

                @Override
                public void onColorSelected(int color) {
                    // The chosen color is applied at once to the toolbar and, on API 21 and up
                    // where Window.setStatusBarColor exists, to the status bar. It is then saved
                    // as SelColor, which onCreateView reads to color the swatch.
                    Toolbar mToolbar = getActivity().findViewById(R.id.toolbar);
                    mToolbar.setBackgroundColor(color);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getActivity().getWindow();
                        window.setStatusBarColor(color);
                    }
                    imgvw_SetTheme.setBackgroundColor(color);
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                    edit.putInt("SelColor", color);
                    edit.commit();
                }

            });
            colorCalendar.show(getActivity().getSupportFragmentManager(), "colorpicker");
        } else if (view == linlayBibleType) {
            showBottomBibleType();
        } else if (view == linlaySendFeedback) {
            sendEmail();
        }
    }

    private void sendEmail() {
        // Sends an ACTION_SEND intent through a chooser so the user picks the mail app. The
        // subject starts with the app's English name.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@apps.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name_english) + " - FeedBack or Suggestion");
        startActivity(Intent.createChooser(i, "Send mail..."));
    }

    private void showBottomBibleType() {
        // Builds a new sheet on every call. The layout is inflated with a null parent because the
        // sheet supplies its own container in setContentView.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_bible_type, null);
        CheckBox checkBoxKJV = convertView.findViewById(R.id.checkBoxKJV);
        // Each Bible type box follows the same steps: persist the choice, update the in-memory
        // selection, refresh the label, then close the sheet.
        checkBoxKJV.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setBibleType("KJV");
            bibletypeSelected = "KJV";
            setBibleType();
            mBottomSheetDialog.dismiss();
        });

        CheckBox checkBoxESV = convertView.findViewById(R.id.checkBoxESV);
        checkBoxESV .setOnCheckedChangeListener((buttonView, isChecked) -> {
            // ESV is selected only when its box is checked, not when it is unchecked.
            if(isChecked) {
                setBibleType("ESV");
                bibletypeSelected = "ESV";
                setBibleType();
                mBottomSheetDialog.dismiss();
            }
        });
        CheckBox checkBoxNIV = convertView.findViewById(R.id.checkBoxNIV);
        checkBoxNIV.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setBibleType("NIV");
            bibletypeSelected = "NIV";
            setBibleType();
            mBottomSheetDialog.dismiss();
        });
        // Pre-checks the box matching the stored selection. Any value other than "NIV" or "ESV"
        // checks KJV.
        if (bibletypeSelected.equals("NIV")) {
            checkBoxNIV.setChecked(true);
        } else if (bibletypeSelected.equals("ESV")) {
            checkBoxESV.setChecked(true);
        } else {
            checkBoxKJV.setChecked(true);
        }
        mBottomSheetDialog.setContentView(convertView);

        mBottomSheetDialog.show();
    }

    private void setBibleType() {
        // Maps the selection to its display label, with KJV as the fallback for any value other
        // than "NIV" or "ESV".
        if (bibletypeSelected.equals("NIV")) {
            txtvwBibletype.setText("New International(NIV)");

        } else if (bibletypeSelected.equals("ESV")) {
            txtvwBibletype.setText("English Standard Version(ESV)");

        } else {
            txtvwBibletype.setText("King James Version(KJV)");

        }
    }

    /**
     * Stores BibleType in "MyPref" through the application context. The no-argument overload only
     * updates the label, so callers run both.
     */
    private void setBibleType(String bibleType) {
        SharedPreferences.Editor edit = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        edit.putString("BibleType", bibleType);
        edit.commit();
    }


    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int seconds) {
        // The hour and minute are saved as strings in two separate commits, in the form
        // setVerseSettings parses back. For example, picking 21:05 stores "21" and "5" and shows
        // "9:05 PM". The fields are updated too, so the next picker opens at this time, and the
        // alarm is then registered again.
        if (isVerseTime) {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("VerseHour", hourOfDay + "");
            editor.commit();

            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("VerseMin", minute + "");
            editor1.commit();
            hour = hourOfDay;
            min = minute;
            txtvwVerseTimeSet.setText(convertTimeToAMPM(hour + ":" + min));
            Utils.RegisterAlarmBroadcast(getActivity());
        } else {
            // Prayer branch, the mirror of the verse branch: it writes PrayerHour and PrayerMin,
            // updates prayerHour/prayerMin and the label, then registers the prayer alarm again.
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PrayerHour", hourOfDay + "");
            editor.commit();

            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("PrayerMin", minute + "");
            editor1.commit();
            prayerHour = hourOfDay;
            prayerMin = minute;
            txtvwPrayerReminderSet.setText(convertTimeToAMPM(prayerHour + ":" + prayerMin));
            Utils.RegisterAlarmBroadcastForPrayer(getActivity());
        }
    }

    /**
     * Expects a 24-hour "H:mm" string and returns the 12-hour form using the default locale's
     * AM/PM markers. The minute may be unpadded because parsing ignores the letter count, so "6:5"
     * gives "6:05 AM" and "20:0" gives "8:00 PM". "h" counts hours 1 to 12, so noon shows as
     * "12:00 PM".
     */
    String convertTimeToAMPM(String selectedHour) {
        Date dateObj = null;
        try {
            dateObj = new SimpleDateFormat("H:mm").parse(selectedHour);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = new SimpleDateFormat("h:mm a").format(dateObj);
        return time;
    }

    /**
     * On API 21 and up the dialog uses the light Material alert theme. It can't be cancelled, so
     * only OK closes it, and OK does nothing beyond closing.
     */
    private void showDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage("'Continue Reading' helps to read the bible by saving the last read page and open the corresponding page when app is opened")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, id) -> {
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
