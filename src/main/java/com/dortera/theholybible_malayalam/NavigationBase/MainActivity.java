/*
 * Hosts the app's navigation drawer and swaps one screen fragment at a time into the content
 * container, choosing the first screen from the launch intent's extras. Drawer picks wait for the
 * drawer to close and then go through navigate, which builds each fragment's argument bundle from
 * reading-mode preferences, stored reading position or random picks. Some screens are gated by an
 * interstitial ad: the chosen screen is remembered in tabSel, and the ad's dismissal callback
 * opens it later. A native ad loaded at start decides whether back press shows an exit bottom
 * sheet or a rate or exit dialog. State is kept in the shared-preference files "MyPref", the
 * reading-mode file and "Settings".
 */
package com.dortera.theholybible_malayalam.NavigationBase;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortera.theholybible_malayalam.Note.NoteListFragment;
import com.dortera.theholybible_malayalam.PrayerRequest.PrayerRequestListFragment;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.FavoritesFragment;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.Utils.TodayVerseFragment;
import com.dortera.theholybible_malayalam.Utils.Utils;
import com.dortera.theholybible_malayalam.settings.SettingsFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

/**
 * Listens for drawer menu picks itself, so the NavigationView calls back into this activity for
 * every item selection.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private FragmentManager fm;
    private Context context;

    /**
     * Static, so the value fetched at startup is shared by every instance and readable without a
     * reference to the activity; it stays empty until the fetch's onPostExecute runs.
     */
    public static String resImagUrl = "";

    private ActionBarDrawerToggle mDrawerToggle;
    private static final String NAV_ITEM_ID = "navItemId";
    private static final String SELECTED_ITEM_POSITION = "ItemPosition";
    /**
     * Menu id of the current drawer item, set to the launch default in onCreate and updated on
     * every drawer pick before the delayed navigation runs.
     */
    private int mNavItemId;
    private int mPosition;

    /**
     * Loaded from the reading-mode preferences in onCreate; it is true only until the first
     * testament navigation, which resumes the stored position once and then clears it.
     */
    private boolean continueReadingMode;
    private SharedPreferences sharedPreferences;
    private Fragment fragment;
    /**
     * Stays null until the native ad loader delivers an ad, and onBackPressed uses that null check
     * to pick the exit flow.
     */
    NativeAd nativeAd;

    private FirebaseAnalytics mFirebaseAnalytics;

    // delay to launch nav drawer item, to allow close animation to play
    private static final long DRAWER_CLOSE_DELAY_MS = 250;
    /**
     * Created while the activity is constructed on the main thread, so its delayed runnables run
     * on the UI thread where fragment transactions are allowed.
     */
    private final Handler mDrawerActionHandler = new Handler();

    private DatabaseHelperBibleNew dbHelperBible;

    /**
     * Request code that onActivityResult matches to forward results to the notes list fragment.
     */
    public static int NOTE_CREATE_REQUEST_CODE_FROM_LIST = 90;
    public final String FRAGMENT_LIST_TAG = "fragment_list";

    /**
     * Set from the TODAY_VERSE launch extra; when non-null it both opens the verse screen first
     * and is passed to that screen as its argument.
     */
    String strTodayVerse = null;

    /**
     * Tracks whether the toolbar back-arrow listener is installed, so enableViews(true) installs
     * it at most once until enableViews(false) removes it.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;

    /**
     * True only when the activity was launched with the PrayerReminder extra and no TODAY_VERSE
     * extra; it switches the first testament navigation into reminder mode.
     */
    private boolean isPrayerReminderClicked = false;

    public static final String RATE = "rate";

    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    BroadcastReceiver mReceiver;

    private TextView toolbarTitle;

    /**
     * Counts interstitial-gated navigations so a fresh ad load is requested only every fourth one.
     */
    int adShowCount = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_drawer_activity);
        context = this;
        // Resetting here starts the ad-reload cycle at zero for each new activity instance.
        adShowCount = 0;

        mDrawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        fm = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        // Used only to look up a book's chapter count when picking a random reading.
        dbHelperBible = new DatabaseHelperBibleNew(getApplicationContext(), DatabaseHelperBibleNew.getDBName(getApplicationContext()));

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Fetch the image url used for the verse of the day
        new UrlFetch() {
            @Override
            public void onPostExecute(String result) {
                // Runs after the fetch completes, so readers of resImagUrl may still see the empty
                // string if they look before then.
                resImagUrl = result;
            }
        }.execute();

        // The empty callback means ad loads below start right away without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        initialiseNativeAds();
        setInterstitialAd();
        mNavItemId = R.id.drawer_item_1;
        // TODAY_VERSE takes precedence: the PrayerReminder flag is read only when the verse extra
        // is absent, and with no extras at all the Old Testament item stays selected.
        if (getIntent().getExtras() != null) {
            strTodayVerse = getIntent().getExtras().getString("TODAY_VERSE");
            if (strTodayVerse != null) {
                mNavItemId = R.id.drawer_item_3;
            } else {
                isPrayerReminderClicked = getIntent().getExtras().getBoolean("PrayerReminder");
                if (isPrayerReminderClicked) {
                    // The item id is unchanged here; what differs is isPrayerReminderClicked,
                    // which navigate reads to open the testament list in reminder mode.
                    mNavItemId = R.id.drawer_item_1;
                }
            }
        }
        // Navigation view drawer menu item click
        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the launch item as checked so the drawer highlights the screen that navigate opens
        // below.
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);

        // Header view
        View headerView = navigationView.getHeaderView(0);
        // Must be assigned before the drawer is first dragged, because onDrawerSlide colors this
        // header view.
        linlay_Navigation_title = headerView.findViewById(R.id.linlay_Navigation_title);

        mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Read on every slide, so a color changed in settings shows in the drawer header
                // without restarting the activity; the primary color is the fallback when nothing
                // is stored.
                int color = getSharedPreferences("MyPref", MODE_PRIVATE).getInt("SelColor", getResources().getColor(R.color.primaryColor));
                linlay_Navigation_title.setBackgroundColor(color);
                // The reading-mode preference stores the day or night label string; anything other
                // than the day label, compared ignoring case, gives the grey background with white
                // item text.
                if (context.getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE).getString(TestamentListFragment.READING_MODE, context.getString(R.string.reading_mode_day)).equalsIgnoreCase(context.getString(R.string.reading_mode_day))) {
                    navigationView.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.blackColor_readingmode));
                } else {
                    navigationView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.whiteColor));
                }
                // Calling the parent keeps the toggle's indicator animation in step with the slide
                // offset.
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Sets the toolbar indicator to match the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // Read shared preference
        sharedPreferences = getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
        // Must be read before navigate runs at the end of onCreate, because the testament branches
        // decide on continueReadingMode.
        continueReadingMode = sharedPreferences.getBoolean(TestamentListFragment.CONTINUE_READING, false);


        SharedPreferences colorPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);

        // The same SelColor value colors the toolbar, drawer header and status bar, so one stored
        // color themes all three.
        int selColor = colorPreferences.getInt("SelColor", getResources().getColor(R.color.primaryColor));
        toolbar.setBackgroundColor(selColor);
        // When SelColor is stored, the status bar gets exactly the toolbar color; only when it is
        // missing does the darker primary color serve as fallback.
        int selDarkColor = colorPreferences.getInt("SelColor", getResources().getColor(R.color.primaryColorDark));


        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(selDarkColor);
        }

        // Opens the launch screen only after preferences, drawer and ad loading are set up, since
        // the chosen branch may read sharedPreferences and continueReadingMode.
        navigate(mNavItemId);

        // Called on every start, but the alarms are registered only on the first launch.
        RegisterAlarmBroadcast();
    }

    // Load the native ad shown on exit
    private void initialiseNativeAds() {
        // The ad unit id comes from a string resource, so each build can point at its own unit.
        AdLoader.Builder adLoadeBuilder = new AdLoader.Builder(this, getResources().getString(R.string.native_home_ad));
        AdLoader adLoader = adLoadeBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Stored for later use by onBackPressed; if loading fails this stays null and back
                // press falls back to the dialogs.
                MainActivity.this.nativeAd = nativeAd;

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Register alarm broadcast
    private void RegisterAlarmBroadcast() {
        // Schedule the alarms only when the app is launched for the first time
        SharedPreferences sharedPreferencesMainActivity = getSharedPreferences("MyPref", MODE_PRIVATE);
        // A missing key reads as true, so a fresh install or cleared preferences counts as first
        // launch.
        boolean isJustLaunched = sharedPreferencesMainActivity.getBoolean("isJustLaunched", true);

        if (isJustLaunched) {
            // Registers both the daily-verse and the prayer reminder alarms.
            Utils.RegisterAlarmBroadcast(MainActivity.this);
            Utils.RegisterAlarmBroadcastForPrayer(MainActivity.this);
            SharedPreferences.Editor editor = sharedPreferencesMainActivity.edit();
            editor.putBoolean("isJustLaunched", false);
            // commit writes the flag synchronously, so later launches see false and do not
            // register the alarms again.
            editor.commit();
        }

    }

    private void UnregisterAlarmBroadcast() {

        alarmManager.cancel(pendingIntent);
        getBaseContext().unregisterReceiver(mReceiver);

    }

    // Load fragment
    public void loadFragment(Fragment f) {
        // The transaction replaces whatever fragment is in the content container and adds nothing
        // to the back stack, so back press always reaches onBackPressed rather than returning to
        // the previous screen.
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, f);
            // commit throws IllegalStateException once the activity has saved its state; the catch
            // prints it and the current screen stays as it was.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load fragment with tag
    public void loadFragmentWithTag(Fragment f, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            // The tag lets onActivityResult find this fragment again with findFragmentByTag.
            ft.replace(R.id.content, f, tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set toolbar title
    public void setToolBarTitle(String strTitle) {
        // Does nothing when no support action bar is set; the empty-string prefix turns the
        // argument into a String for setTitle.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("" + strTitle);

    }

    /*Enabling and disabling the drawer*/
    public void enableViews(boolean enable) {
        // true swaps the hamburger for a back arrow that calls onBackPressed; false restores the
        // drawer indicator and removes the listener.
        if (enable) {
            //hide the drawer indicator and show back button
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!mToolBarNavigationListenerIsRegistered) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Back action
                        onBackPressed();
                    }
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            //for removing back button and enabling drawer
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            // Clearing the listener lets the toggle handle taps again, and resetting the flag
            // allows a later enable to register it anew.
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;

        }
    }

    /*Performing action onItemSelected and moving to fragment*/
    private void navigate(final int itemId) {
        // Every branch either loads a fragment directly or hands off to an interstitial helper
        // that loads it now or after the ad; unknown ids fall to default and do nothing.
        switch (itemId) {
            default:
                break;
            case R.id.drawer_item_1:// Old Testament
                fragment = new TestamentListFragment();
                if (continueReadingMode) {
                    // Reading position values are stored as numeric strings and parsed here;
                    // testament 1 gives the Old Testament title, any other number the New
                    // Testament title.
                    if (Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")) == 1) {
                        setToolBarTitle("" + getString(R.string.OldTestament));
                    } else {
                        setToolBarTitle("" + getString(R.string.NewTestament));
                    }
                    Bundle bundle = new Bundle();
                    // Defaults when nothing is stored: testament 1, book 0, chapter 1, verse 1,
                    // which resumes at the first chapter of the first book.
                    bundle.putInt("TestamentID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")));
                    bundle.putInt("BookID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_BOOK, "0")));
                    bundle.putInt("ChapterID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_CHAPTER, "1")));
                    bundle.putInt("VerseID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_VERSE, "1")));
                    bundle.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);

                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("ContinueReading");
                } else {
                    if (isPrayerReminderClicked) {
                        // Uses the stored testament if present, otherwise a random 1 or 2; for
                        // example, with no stored value and getRandomNo() returning 2, the default
                        // string is "2" and the New Testament title is shown.
                        int testamentNo = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "" + getRandomNo()));
                        if (testamentNo == 1) {
                            setToolBarTitle("" + getString(R.string.OldTestament));
                        } else {
                            setToolBarTitle("" + getString(R.string.NewTestament));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("TestamentID", testamentNo);
                        // Reminder mode passes only the testament and the PRAYER_REMINDER flag,
                        // with no book, chapter or verse.
                        bundle.putBoolean(TestamentListFragment.PRAYER_REMINDER, true);

                        fragment.setArguments(bundle);
                        loadFragment(fragment);
                        addFirebaseAnalyticEvent("PrayerReminderNotification");
                    } else {
                        // Plain drawer pick: always testament 1 with CONTINUE_READING false, since
                        // continueReadingMode is false in this branch.
                        setToolBarTitle("" + getString(R.string.OldTestament));
                        Bundle bundle = new Bundle();
                        bundle.putInt("TestamentID", 1);
                        bundle.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);
                        fragment.setArguments(bundle);
                        loadFragment(fragment);
                        addFirebaseAnalyticEvent("OldTestament");
                    }
                }
                sendAnalyticsEvent("MalayalamBible :OldTestament", "View", 1);
                // Cleared so later drawer picks open the plain testament list instead of resuming
                // again, and so that only the launch from the reminder opens in reminder mode.
                continueReadingMode = false;
                isPrayerReminderClicked = false;

                break;

            case R.id.drawer_item_2:// New Testament
                fragment = new TestamentListFragment();
                if (continueReadingMode) {
                    // Same resume path as the Old Testament item, so the title follows the stored
                    // testament rather than the item picked.
                    if (Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")) == 1) {
                        setToolBarTitle("" + getString(R.string.OldTestament));
                    } else {
                        setToolBarTitle("" + getString(R.string.NewTestament));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("TestamentID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "2")));
                    bundle.putInt("BookID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_BOOK, "0")));
                    bundle.putInt("ChapterID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_CHAPTER, "1")));
                    bundle.putInt("VerseID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_VERSE, "1")));
                    bundle.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);

                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("ContinueReading");
                } else {
                    setToolBarTitle("" + getString(R.string.NewTestament));
                    fragment = new TestamentListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("TestamentID", 2);
                    bundle.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("NewTestament");

                }
                sendAnalyticsEvent("MalayalamBible :NewTestament", "View", 1);
                // Only the resume flag is cleared here; the reminder flag is left as it is.
                continueReadingMode = false;

                break;

            case R.id.drawer_item_3:
                // The verse helper logs its own analytics event, depending on whether the verse
                // came from a notification or the menu.
                showInterstitialAdforVerse();

                break;
            case R.id.drawer_item_4:
                // Opens favorites either directly or after an interstitial, depending on whether
                // an ad is loaded.
                showInterstitialAdforFavorites();

                addFirebaseAnalyticEvent("Favorites");
                break;
            case R.id.drawer_item_5:
                showInterstitialAdforSetting();
                addFirebaseAnalyticEvent("Settings");
                break;

            case R.id.drawer_item_6:
                // Opens the app's store page; the analytics event is logged whether or not the
                // store intent succeeds.
                rateApp();
                addFirebaseAnalyticEvent("Rate App");
                break;
            case R.id.drawer_item_7:
                shareAction();
                addFirebaseAnalyticEvent("Share App");

                break;
            case R.id.drawer_item_8:
                // Picks testament 1 or 2 with equal chance, then a book index inside that
                // testament's range.
                int randomNo = MainActivity.getRandomNo(1, 2);
                int randomBook;
                if (randomNo == 1) {
                    // Get only books from Old testament
                    randomBook = MainActivity.getRandomNo(0, 38);
                } else {
                    // Get only books from New testament
                    randomBook = MainActivity.getRandomNo(39, 65);
                }
                // Chapter is drawn from 1 through the book's chapter count, both inclusive; a book
                // with 50 chapters gives 1 to 50, while a count of 0 would make nextInt receive 0
                // and throw IllegalArgumentException.
                int randomChapter = getRandomNo(1, dbHelperBible.getChapterCountFromBookID(randomBook));

                if (randomNo == 1) {
                    setToolBarTitle("" + getString(R.string.OldTestament));
                } else {
                    setToolBarTitle("" + getString(R.string.NewTestament));
                }
                fragment = new TestamentListFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("TestamentID", randomNo);
                if (randomNo == 2) {
                    bundle.putInt("BookID", randomBook);
                } else {
                    bundle.putInt("BookID", randomBook);
                }
                bundle.putInt("ChapterID", randomChapter);
                bundle.putInt("VerseID", 1);
                // Marks the fragment as a random reading and not a resumed position, starting at
                // verse 1 of the chosen chapter.
                bundle.putBoolean(TestamentListFragment.CONTINUE_READING, false);
                bundle.putBoolean(TestamentListFragment.RANDOM_READING, true);

                fragment.setArguments(bundle);
                loadFragment(fragment);
                addFirebaseAnalyticEvent("RendomReading");
                break;
            case R.id.drawer_item_9:
                showInterstitialAdforNoteScreen();
                addFirebaseAnalyticEvent("Notes List");
                break;


            case R.id.drawer_item_10:
                setToolBarTitle("Prayer Request");
                // Prayer requests open directly, with no interstitial and no analytics event.
                fragment = new PrayerRequestListFragment();
                loadFragment(fragment);
                break;

        }

    }

    // Share app
    private void shareAction() {
        // Message is the app name plus the app link from resources, sent as plain text.
        String strMesage = "Install the " + getString(R.string.app_name) + " app. " + getString(R.string.app_link);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, strMesage);
        // The chooser lets the user pick any app that accepts ACTION_SEND text.
        startActivity(Intent.createChooser(shareIntent, "Share with"));
    }

    public void sendAnalyticsEvent(String category, String action, int value) {

    }

    // Get random number
    private static int getRandomNo() {
        // nextInt(2) gives 0 or 1, so the result is 1 or 2 with equal chance.
        int randomNo = new Random().nextInt(2) + 1;
        return randomNo;
    }

    // Navigation drawer menu
    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        // Checking the item right away highlights it while the drawer closes.
        menuItem.setChecked(true);
        mNavItemId = menuItem.getItemId();
        // allow some time after closing the drawer before performing real navigation
        // so the user can see what is happening
        mDrawerLayout.closeDrawer(Gravity.START);
        // Navigation waits DRAWER_CLOSE_DELAY_MS (250 ms) so the close animation plays before the
        // fragment swap.
        mDrawerActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(menuItem.getItemId());
            }
        }, DRAWER_CLOSE_DELAY_MS);
        // Returning true tells the NavigationView the selection was handled and should stay shown
        // as selected.
        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must hear configuration changes to redraw its indicator for the new
        // configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home button goes to the toggle, which opens or closes the drawer while the
        // drawer indicator is enabled.
        if (item.getItemId() == android.R.id.home) {
            return mDrawerToggle.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);

    }

    private LinearLayout linlay_Navigation_title;


    @Override
    public void onBackPressed() {
        // A first back press only closes an open drawer; the exit flow runs only when the drawer
        // is already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // Without a native ad, users who have not yet rated see the rating dialog, and
            // afterwards the plain exit dialog.
            if (nativeAd == null) {
                if (!isPresentInSharedPref(RATE, MainActivity.this)) {
                    showRateExitDialog();
                } else {
                    showExitDialog();
                }
            } else {
                // With a native ad loaded, the bottom sheet receives the activity and the ad and
                // takes over the exit.
                BottomSheetDialogFragment bottomSheetFragment = new ExitBottomSheetFragment(MainActivity.this, nativeAd);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        }

    }

    // Rate dialog when the native ad is not available
    public void showRateExitDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rating_exit, null);
        builder.setView(view);
        final TextView txtvwMessage = view.findViewById(R.id.txtvwMessage);
        RatingBar ratingbar = view.findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Ratings 1 to 3 show the thank-you text; 4 or 5 open the store page. Both record
                // RATE, so the rating dialog is not offered on later exits. A value matching none
                // of these, such as 2.5, changes nothing.
                if (v == 1 || v == 2 || v == 3) {
                    txtvwMessage.setText("Thank you for the feedback...Will take action to improve the app.");
                    txtvwMessage.setVisibility(View.VISIBLE);
                    addToSharedPref(RATE, MainActivity.this);
                } else if (v == 4 || v == 5) {
                    rateApp();
                    txtvwMessage.setVisibility(View.GONE);
                    addToSharedPref(RATE, MainActivity.this);
                }
            }
        });

        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // EXIT finishes the activity whatever rating was given.
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel requests a fresh interstitial before closing the dialog, so a new ad may
                // be ready for the next gated screen.
                setInterstitialAd();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Uses the "Settings" preference file, separate from "MyPref"; a key that was never written
     * reads as false.
     */
    private static boolean isPresentInSharedPref(final String keyValue, Context context) {
        SharedPreferences pref;
        pref = context.getSharedPreferences("Settings", MODE_PRIVATE);

        boolean isPresent = pref.getBoolean(keyValue, false);

        return isPresent;
    }

    /**
     * Writes true for the key, and commit stores it synchronously before returning.
     */
    private static void addToSharedPref(final String keyValue, Context context) {
        SharedPreferences pref;
        pref = context.getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit(); // set editable

        editor.putBoolean(keyValue, true);
        editor.commit();
    }

    /**
     * Holds one loaded interstitial; it is cleared to null after dismissal or a failed load or
     * show, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;

    // Setup interstitial ad
    private void setInterstitialAd() {
        // Each call starts a new asynchronous load; mInterstitialAd is set only when onAdLoaded
        // runs.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, MainActivity.this.getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The ad's destination is decided only when it closes, from tabSel as set
                        // by the helper that showed it.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                                // tabSel 0, 1, 2 and 9 are set by the verse, favorites, settings
                                // and notes helpers before they show the ad.
                                if (tabSel == 0) {
                                    fragment = new TodayVerseFragment();

                                    if (strTodayVerse != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("TodayVerse", "" + strTodayVerse);
                                        fragment.setArguments(bundle);
                                        addFirebaseAnalyticEvent("TodaysVerseFromNotification");
                                    } else {
                                        addFirebaseAnalyticEvent("TodaysVerseFromMenu");
                                        loadFragment(fragment);
                                    }
                                } else if (tabSel == 1) {
                                    // Favorites, settings and notes open here after the ad closes,
                                    // the same screens their helpers load directly when no ad is
                                    // ready.
                                    setToolBarTitle(MainActivity.this.getResources().getString(R.string.favorites));
                                    fragment = new FavoritesFragment();
                                    loadFragment(fragment);
                                } else if (tabSel == 2) {
                                    setToolBarTitle(MainActivity.this.getResources().getString(R.string.settings));
                                    fragment = new SettingsFragment();
                                    loadFragment(fragment);
                                } else if (tabSel == 9) {
                                    fragment = new NoteListFragment();
                                    loadFragmentWithTag(fragment, FRAGMENT_LIST_TAG);

                                }
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, so gated screens open directly
                        // until a later load succeeds.
                        mInterstitialAd = null;

                    }
                });
    }

    /**
     * Does nothing when no ad is loaded, so callers may call it without checking.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        }
    }

    /**
     * Remembers which gated screen to open once the interstitial is dismissed; the helpers set it
     * before showing the ad.
     */
    private int tabSel = 0;

    /**
     * With an ad ready, the ad shows now and favorites opens from the dismissal callback; without
     * one, favorites opens right away.
     */
    private void showInterstitialAdforFavorites() {
        this.tabSel = 1;
        if (mInterstitialAd != null) {
            showInterstitial();
        } else {
            setToolBarTitle(this.getResources().getString(R.string.favorites));
            fragment = new FavoritesFragment();
            loadFragment(fragment);
        }
        // Reload cycle: the counter goes 0, 1, 2, 3 on successive calls, and the fourth call sees
        // 3 > 2, requests a new ad and resets to 0.
        if (adShowCount > 2) {
            //Load Again
            setInterstitialAd();
            adShowCount = 0;
        } else {
            adShowCount++;
        }
    }

    /**
     * Same flow as favorites, but the notes list is loaded with FRAGMENT_LIST_TAG so
     * onActivityResult can reach it.
     */
    private void showInterstitialAdforNoteScreen() {
        this.tabSel = 9;
        if (mInterstitialAd != null) {
            showInterstitial();
        } else {
            fragment = new NoteListFragment();
            loadFragmentWithTag(fragment, FRAGMENT_LIST_TAG);

        }
        if (adShowCount > 2) {
            //Load Again
            setInterstitialAd();
            adShowCount = 0;
        } else {
            adShowCount++;
        }
    }


    /**
     * Same flow as favorites, for the settings screen with tabSel 2.
     */
    private void showInterstitialAdforSetting() {
        this.tabSel = 2;
        if (mInterstitialAd != null) {
            showInterstitial();
        } else {
            setToolBarTitle(this.getResources().getString(R.string.settings));
            fragment = new SettingsFragment();
            loadFragment(fragment);
        }
        if (adShowCount > 2) {
            //Load Again
            setInterstitialAd();
            adShowCount = 0;
        } else {
            adShowCount++;
        }
    }

    /**
     * Unlike the other gated screens, the verse screen loads first and the ad is shown afterwards,
     * over it, after a delay.
     */
    private void showInterstitialAdforVerse() {
        this.tabSel = 0;
        // When an ad is already loaded the show waits 3000 ms, letting the verse screen appear
        // first.
        if (mInterstitialAd != null) {
            setToolBarTitle(this.getResources().getString(R.string.todayVerse));
            fragment = new TodayVerseFragment();

            Bundle bundle = new Bundle();

            if (strTodayVerse != null) {
                bundle.putString("TodayVerse", "" + strTodayVerse);
                fragment.setArguments(bundle);
                addFirebaseAnalyticEvent("TodaysVerseFromNotification");
            } else {
                addFirebaseAnalyticEvent("TodaysVerseFromMenu");
            }
            loadFragment(fragment);
            // A new Handler built here on the main thread runs the delayed show on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            }, 3000);
        } else {
            // With no ad loaded at call time the show is still tried after 2000 ms;
            // showInterstitial checks again, so an ad that finished loading meanwhile can still
            // appear.
            setToolBarTitle(this.getResources().getString(R.string.todayVerse));
            fragment = new TodayVerseFragment();

            Bundle bundle = new Bundle();

            if (strTodayVerse != null) {
                bundle.putString("TodayVerse", "" + strTodayVerse);
                fragment.setArguments(bundle);
                addFirebaseAnalyticEvent("TodaysVerseFromNotification");
            } else {
                addFirebaseAnalyticEvent("TodaysVerseFromMenu");
            }
            loadFragment(fragment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            }, 2000);
        }

        // Shares the same every-fourth-call reload cycle and counter as the other gated helpers.
        if (adShowCount > 2) {
            //Load Again
            setInterstitialAd();
            adShowCount = 0;
        } else {
            adShowCount++;
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        return super.onMenuOpened(featureId, menu);
    }


    // ========================== Notification


    private void sendNotification(String messageBody) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Resources res = getResources();
        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
        Bitmap largeIconbm = Bitmap.createScaledBitmap(bm, width, height, false);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle("The Holy Bible");
        style.setSummaryText("Click to see new feed");
        style.bigText(messageBody);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(largeIconbm)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setStyle(style)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setGroup("AgentSearch Messages")
                        .setGroupSummary(true)
                        .setContentIntent(getPendingIntent());
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(111, notificationBuilder.build());
    }

    /**
     * Builds the tap action that opens BibleVersesActivity.
     */
    public PendingIntent getPendingIntent() {

        // Create an intent that opens an activity.
        Intent intent = new Intent(this, BibleVersesActivity.class);
        // CLEAR_TOP removes activities above an existing BibleVersesActivity instead of stacking a
        // new one on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // reused with this intent's extras replacing the old ones.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private void rateApp() {
        // The market scheme is handled by an installed store app; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // No store app: the store page opens in the browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link))));
        }

    }

    // Method to add firebase event
    private void addFirebaseAnalyticEvent(String strEventName) {
        // Every screen logs the same SELECT_CONTENT event, told apart only by the name passed as
        // the CONTENT_TYPE parameter.
        Bundle viewitemBundle = new Bundle();
        viewitemBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, strEventName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, viewitemBundle);
    }

    private void getRandomReading() {

        int randomNo = getRandomNo(1, 2);
        int randomBook;
        if (randomNo == 1) {
            // Get only books from Old testament
            randomBook = getRandomNo(0, 38);
        } else {
            // Get only books from New testament
            randomBook = getRandomNo(39, 65);
        }


        int randomChapter = getRandomNo(1, dbHelperBible.getChapterCountFromBookID(randomBook));

        if (randomNo == 1) {
            setToolBarTitle("" + getString(R.string.OldTestament));
        } else {
            setToolBarTitle("" + getString(R.string.NewTestament));
        }
        fragment = new TestamentListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("TestamentID", randomNo);
        if (randomNo == 2) {
            bundle.putInt("BookID", randomBook + 38);
        } else {
            bundle.putInt("BookID", randomBook);
        }
        bundle.putInt("ChapterID", randomChapter);
        bundle.putInt("VerseID", 1);
        bundle.putBoolean(TestamentListFragment.CONTINUE_READING, false);
        bundle.putBoolean(TestamentListFragment.RANDOM_READING, true);

        fragment.setArguments(bundle);
        loadFragment(fragment);

    }

    // Generate random number
    public static int getRandomNo(int min, int max) {
        // Both ends are inclusive and max must be at least min; for min 39 and max 65, nextInt(27)
        // gives 0 to 26, so the result is 39 to 65.
        int randomNo = min + new Random().nextInt(max - min + 1);
        return randomNo;
    }

    private void showExitDialog() {
        // Uses the activity context with a light Material alert theme for this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle("" + getString(R.string.app_name));
        // setCancelable(false) means back press and outside taps do not close it; only Yes or No
        // does.
        builder.setMessage("Do you want to exit the app?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only note-creation results are forwarded, and only to the notes list fragment stored
        // under FRAGMENT_LIST_TAG by loadFragmentWithTag.
        if (requestCode == NOTE_CREATE_REQUEST_CODE_FROM_LIST) {
            fm.findFragmentByTag(FRAGMENT_LIST_TAG)
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

}
