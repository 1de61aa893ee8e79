/*
 * Tests the prayer request screen through MainActivity. post fills in and confirms the add dialog,
 * row renders one list row as "petition|byline", and openPrayerRequests picks the drawer item
 * again and returns the new list. Stored requests persist across tests, so counts are compared
 * with the count taken on entry rather than fixed numbers. The offline case comes from clearing
 * the shadow ConnectivityManager's active network, and the last test writes to the database
 * directly while another screen is showing.
 */
package com.dortera.theholybible_malayalam.PrayerRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prayer request screen (drawer item 10) over the in-memory database stand-in. That database
 * lives as long as the JVM, so each test compares with what was listed before it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerRequestTest {
    /**
     * The screen shows this text when there is no active network, both on opening and on posting.
     */
    private static final String NO_NETWORK = "Please check your Internet connection.";
    private MainActivity main;

    @Before
    public void startApp() {
        // Each test starts from a new MainActivity and opens the screen itself.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void postedRequestsAreListedNewestFirstAndStayListed() {
        ListView list = openPrayerRequests();
        // The baseline is taken after the list has loaded.
        int before = list.getAdapter().getCount();

        post("Pray for my mother's health", "Mary");
        // Checked after the first post only, because later toasts replace it.
        assertEquals("Posted successfully...", ShadowToast.getTextOfLatestToast());
        post("Pray for our village", "");

        assertEquals(before + 2, list.getAdapter().getCount());
        // The second post is listed first, and its empty name is shown as Anonymous.
        assertEquals("Pray for our village|-Anonymous, Posted 1 min ago.", row(list, 0));
        assertEquals("Pray for my mother's health|-Mary, Posted 1 min ago.", row(list, 1));

        // Reopening reads the list again, so both posts must still be stored.
        list = openPrayerRequests();
        assertEquals(before + 2, list.getAdapter().getCount());
        assertEquals("Pray for our village|-Anonymous, Posted 1 min ago.", row(list, 0));
    }

    @Test
    public void postingNeedsAPetitionAndANetwork() {
        ListView list = openPrayerRequests();
        int before = list.getAdapter().getCount();

        AlertDialog dialog = openDialog();
        // Confirms with the petition field left empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText petition = dialog.findViewById(R.id.edittxtPetition);
        assertEquals("Please enter your prayer request", petition.getError().toString());
        assertTrue(dialog.isShowing());
        // Dismissed by hand because the failed post left it open.
        dialog.dismiss();

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Cleared so the check below sees only the toasts shown while opening.
        ShadowToast.reset();
        list = openPrayerRequests();
        // showedToast searches every toast since the reset, not only the latest one.
        assertTrue(ShadowToast.showedToast(NO_NETWORK));

        ShadowToast.reset();
        dialog = openDialog();
        petition = dialog.findViewById(R.id.edittxtPetition);
        petition.setText("Pray for rain");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the post attempt's queued work before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // This list was reopened while offline, and its count is unchanged.
        assertEquals(before, list.getAdapter().getCount());
    }

    @Test
    public void aLeftScreenNoLongerHearsTheDatabase() {
        openPrayerRequests();
        // Switches to drawer item 1, so the prayer screen is no longer shown when the data
        // changes.
        pick(R.id.drawer_item_1);

        // All requests are removed on the server while another screen is shown.
        FirebaseDatabase.getInstance().getReference().child("Prayer").setValue(null);
        // Delivers the removal to any listener that is still registered.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, openPrayerRequests().getAdapter().getCount());
        assertEquals("No prayer request found.", ShadowToast.getTextOfLatestToast());
    }

    private ListView openPrayerRequests() {
        // Picking the item again replaces the screen, so each call returns a new ListView.
        pick(R.id.drawer_item_10);
        return main.findViewById(R.id.lstvwItems);
    }

    private void pick(int itemId) {
        NavigationView navigation = main.findViewById(R.id.navigation);
        main.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        // 300 ms of looper time lets the pick's posted work finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private AlertDialog openDialog() {
        main.findViewById(R.id.fab).performClick();
        // Runs the click's posted work so the dialog exists before it is fetched.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void post(String petition, String name) {
        AlertDialog dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.edittxtPetition)).setText(petition);
        ((EditText) dialog.findViewById(R.id.edittxtPostedBy)).setText(name);
        // Clicks the dialog's own button so any checks the screen attached to it run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // A successful post closes the dialog.
        assertFalse(dialog.isShowing());
    }

    // "petition|-name, Posted when." as the row shows it.
    private static String row(ListView list, int position) {
        // A null convertView inflates and binds a fresh row on each call.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_share_contact_name)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_prayer_by_name)).getText();
    }
}
