/*
 * Robolectric tests that open Today's Verse from the drawer and check the verse against the
 * Verses1 table, the copy and share actions, and the picture address kept in
 * MainActivity.resImagUrl. The image service address comes from the bible.imageService system
 * property, which the tests point either at a closed port or at a local ImageService on a free
 * port. The address fetches run as AsyncTasks whose executor the test replaces, so it can either
 * wait for them or hold them and run them later. tearDown resets the static address, the property
 * and the server so that no test sees another's state.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import imageservice.ImageService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's Verse: the verse with its reference, copy and share, and the picture from the image service. */
@RunWith(RobolectricTestRunner.class)
public class TodayVerseTest {

    /**
     * Stays null in tests that never start a service, hence the check in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // resImagUrl is static and outlives the activity, so it is reset to the value the first
        // test expects when no picture arrives.
        MainActivity.resImagUrl = "";
        System.clearProperty("bible.imageService");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void todaysVerseShowsAVerseWithItsReferenceForCopyAndShareEvenWithoutTheImageService() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the fetch fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("bible.imageService", "http://localhost:" + closedPort + "/random");
        MainActivity activity = openTodayVerse();

        String verse = ((TextView) activity.findViewById(R.id.verse)).getText().toString();
        // The shown text must end with a reference in parentheses, for example "... (Name 3:16)".
        assertTrue(verse, verse.matches(".+ \\([^()]+ \\d+:\\d+\\)"));
        // The whole text, reference included, must match exactly one trimmed Verse value in
        // Verses1.
        try (Cursor found = new DatabaseHelper(activity).rawQuery("SELECT 1 FROM Verses1 WHERE trim(Verse)=?", new String[]{verse})) {
            assertEquals(1, found.getCount());
        }
        // A failed fetch must leave the address unset.
        assertEquals("", MainActivity.resImagUrl);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction fires the menu item as a tap would and returns true when it is
        // handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_copy, 0));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(verse, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0));
        // Sharing goes through a chooser that wraps an ACTION_SEND carrying the verse as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(verse, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void todaysVerseShowsAPictureFromTheImageService() throws Exception {
        // Port 0 lets the system choose the port, which is then read back from the server.
        server = ImageService.start(0);
        String service = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("bible.imageService", service + "/random");
        MainActivity activity = openTodayVerse();

        // The address must be the service base followed by /image/, one digit and .png. The
        // replace escapes any dots in the base so they match literally.
        assertTrue(MainActivity.resImagUrl, MainActivity.resImagUrl.matches(service.replace(".", "\\.") + "/image/\\d\\.png"));
        // Glide fetches and decodes on its own threads and hands the picture over on the main looper.
        ImageView background = activity.findViewById(R.id.imgVwBG);
        // Polls up to 100 times at 100 ms, about ten seconds, idling the looper so the handover
        // can run.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(background.getDrawable());
    }

    @Test
    public void leavingTodaysVerseBeforeThePictureAddressArrivesKeepsTheAppRunning() throws Exception {
        server = ImageService.start(0);
        System.setProperty("bible.imageService", "http://localhost:" + server.getAddress().getPort() + "/random");
        // Collecting into a list holds each fetch instead of running it.
        List<Runnable> fetches = new ArrayList<>();
        MainActivity activity = startAndPickTodayVerse(fetches::add);
        // Leaves Today's Verse before any fetch has run.
        pick(activity, R.id.drawer_item_1);

        // The held fetches run after the screen has gone, and idling delivers their results; the
        // address must still be stored and nothing may throw.
        fetches.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
        assertTrue(MainActivity.resImagUrl, MainActivity.resImagUrl.contains("/image/"));
    }

    /**
     * Starts the app and picks Today's Verse before the interstitial arrives. The address fetches
     * run on an executor of this test, so the test can wait until they have answered.
     */
    private static MainActivity openTodayVerse() throws InterruptedException {
        // A single-thread executor: shutdown followed by awaitTermination waits up to ten seconds
        // for the queued fetches and fails the test if they do not finish.
        ExecutorService fetches = Executors.newSingleThreadExecutor();
        MainActivity activity = startAndPickTodayVerse(fetches);
        fetches.shutdown();
        assertTrue(fetches.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    // The address fetches run on the given executor.
    private static MainActivity startAndPickTodayVerse(Executor fetches) {
        // The executor has to be set before the launch so that the fetches the activity starts use
        // it.
        ShadowPausedAsyncTask.overrideExecutor(fetches);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, R.id.drawer_item_3);
        return activity;
    }

    private static void pick(MainActivity activity, int itemId) {
        NavigationView drawer = activity.findViewById(R.id.navigation);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(itemId));
        // Idling for 300 ms runs the delayed navigation work.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
