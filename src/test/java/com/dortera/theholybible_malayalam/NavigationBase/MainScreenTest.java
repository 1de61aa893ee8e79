/*
 * Robolectric tests that drive MainActivity through back presses and drawer picks. They check the
 * rating, exit and sheet flows, the intents started, the "rate" preference and whether the
 * activity finishes. Each helper runs the main looper after acting, so posted work is done before
 * the asserts. Some tests advance the clock about a second first, so that ads have loaded and the
 * ad-dependent branches are taken. Every test launches its own activity.
 */
package com.dortera.theholybible_malayalam.NavigationBase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.Note.NoteListFragment;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.FavoritesFragment;
import com.dortera.theholybible_malayalam.settings.SettingsFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back on the main screen (rate, exit dialog, exit sheet) and the drawer picks behind the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * setup() takes the activity through create, start and resume; idle then runs what those steps
     * posted.
     */
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the newest AlertDialog shown during this test, or null when none has been shown, as
     * in the case where the exit sheet appears instead.
     */
    private static AlertDialog back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    // Dialog buttons deliver their click through a message, so the looper runs it.
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the flag that rating sets in the "Settings" preferences; it defaults to false.
     */
    private static boolean rated(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("rate", false);
    }

    private static void pick(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        // Runs work posted up to 300 ms ahead, so a delayed screen change has happened before the
        // test looks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static Fragment content(MainActivity activity) {
        // The fragment currently shown in the main content container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * A low rating only thanks the user and records the rating. The following back press gets a
     * separate exit dialog with no rating bar.
     */
    @Test
    public void lowRatingThanksAndNextBackShowsExitDialogWhoseYesFinishes() {
        MainActivity activity = launch();
        AlertDialog rate = back(activity);
        TextView message = rate.findViewById(R.id.txtvwMessage);
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(2);

        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getText().toString().startsWith("Thank you"));
        // Nothing was started, so a rating of 2 does not open the store.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(rated(activity));

        // Closed so the next back press has to build a new dialog.
        rate.dismiss();
        AlertDialog exit = back(activity);
        assertNotSame(rate, exit);
        assertNull(exit.findViewById(R.id.ratingbar));
        assertEquals("Do you want to exit the app?", shadowOf(exit).getMessage().toString());
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * A high rating opens the store page without closing the app; the dialog's positive button
     * then exits.
     */
    @Test
    public void highRatingOpensStorePageAndExitFinishes() {
        MainActivity activity = launch();
        AlertDialog rate = back(activity);
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(5);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(rated(activity));
        assertFalse(activity.isFinishing());

        // Without a store app the store page opens in the browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Registers a fake browser for the web page only, so the market intent has no handler once
        // activities are checked.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        Uri page = Uri.parse(activity.getString(R.string.app_link));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(4);
        // A second high rating, 4, now falls back to the web page.
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());

        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterNativeAdBackShowsExitSheetWhoseExitFinishes() {
        MainActivity activity = launch();
        // One second lets the native ad load, so back shows the sheet rather than an AlertDialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(back(activity));
        ExitBottomSheetFragment sheet = sheet(activity);
        // Dismissing the sheet must keep the app open.
        sheet.dismiss();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        back(activity);
        sheet(activity).requireView().findViewById(R.id.btnExit).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The rating dialog never appeared, so nothing was recorded.
        assertFalse(rated(activity));
    }

    /**
     * isAdded skips a sheet that was dismissed but is still listed, so the second back press finds
     * its new sheet.
     */
    private static ExitBottomSheetFragment sheet(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitBottomSheetFragment && f.isAdded()) {
                return (ExitBottomSheetFragment) f;
            }
        }
        throw new AssertionError("no exit sheet shown");
    }

    @Test
    public void withInterstitialLoadedDismissalOpensChosenScreen() {
        // Each pick uses up the loaded ad, so every screen gets a fresh activity with its own ad.
        int[] items = {R.id.drawer_item_4, R.id.drawer_item_5, R.id.drawer_item_9};
        Class<?>[] screens = {FavoritesFragment.class, SettingsFragment.class, NoteListFragment.class};
        for (int i = 0; i < items.length; i++) {
            MainActivity activity = launch();
            // Waits for the interstitial to load, so the pick goes through the ad's dismissal
            // path.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            pick(activity, items[i]);
            assertEquals(screens[i], content(activity).getClass());
            // The notes screen must also carry the "fragment_list" tag.
            if (items[i] == R.id.drawer_item_9) {
                assertEquals("fragment_list", content(activity).getTag());
            }
        }
    }

    /**
     * Sharing needs no ad: the pick starts a chooser wrapping a plain-text SEND intent that
     * contains the app link.
     */
    @Test
    public void shareAppSendsChooserWithAppLink() {
        MainActivity activity = launch();
        pick(activity, R.id.drawer_item_7);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_link)));
    }
}
