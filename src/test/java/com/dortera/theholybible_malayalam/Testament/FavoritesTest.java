/*
 * Tests verse favourites with real touch events. touch sends either a tap or a held press to a
 * RecyclerView row, so the app's own gesture handling opens the action mode, and click presses one
 * of that mode's buttons. Results are checked three ways: in the database through favorites, in
 * the row's background mapped back to a colour resource, and in the share intent read from the
 * chooser. openGenesis1 opens BookChapterActivity directly with extras, and openFavorites picks
 * drawer item 4 in MainActivity. Every helper idles the main looper, so posted UI work has run
 * before the next check.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.data.Favorite;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starring verses in a chapter, and the favourites screen that lists, shares and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The first verse's text, used both for sharing and for inserting directly.
     */
    private static final String GEN_1_1 = "In the beginning God created the heaven and the earth.";

    @Test
    public void starringAVerseSavesItWithItsDateAndHighlightsItAndStarringAgainRemovesIt() {
        // Taken before the star, so a run that crosses midnight still matches one of the two days.
        String dayBefore = today();
        BookChapterActivity activity = openGenesis1();
        RecyclerView list = activity.findViewById(R.id.recyclerViewChapter);

        // A short tap on position 2, which is verse 3.
        touch(list, 2, false);
        click(activity, R.id.iv_addToFavorite);
        List<Favorite> saved = favorites();
        assertEquals(1, saved.size());
        Favorite f = saved.get(0);
        // Joins book, chapter, verse and text so one failure message shows every field.
        assertEquals("Genesis 1:3 And God said, Let there be light: and there was light.",
                f.getBook() + " " + f.getChapter() + ":" + f.getVerse() + " " + f.getText());
        // The stored date must start with the "dd MMM yyyy" form that today() produces.
        assertTrue(f.getDate(), f.getDate().startsWith(dayBefore) || f.getDate().startsWith(today()));
        // The starred row turns bg_color3 while its neighbour stays white.
        assertEquals(R.color.bg_color3, background(list, 2));
        assertEquals(R.color.whiteColor, background(list, 1));

        // A long press on the starred verse offers the star again, which now removes it.
        touch(list, 2, true);
        click(activity, R.id.iv_addToFavorite);
        assertEquals(0, favorites().size());
        assertEquals(R.color.whiteColor, background(list, 2));
    }

    @Test
    public void sharingAVerseFromTheChapterSendsItsTextAndReference() {
        BookChapterActivity activity = openGenesis1();
        // Position 0 is verse 1.
        touch(activity.findViewById(R.id.recyclerViewChapter), 0, false);
        click(activity, R.id.iv_share);
        // The shared text is the verse followed by its reference in parentheses.
        assertEquals(GEN_1_1 + " (Genesis 1:1)", sharedText(activity));
    }

    @Test
    public void favoritesScreenListsSharesAndDeletesFavoritesUntilItIsEmpty() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened before the interstitial arrives (1 s), so each pick shows the screen at once.
        openFavorites(activity);
        // With no favourites, the empty label is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());

        DatabaseHelper db = new DatabaseHelper(activity);
        // Inserted straight into the database, so the screen sees them only after openFavorites
        // runs again.
        db.insertIntoFavorite("Genesis", 1, 1, GEN_1_1);
        db.insertIntoFavorite("John", 3, 16, "For God so loved the world");
        // Only the first row's date is read; row 0 is checked against it.
        String date = favorites().get(0).getDate();
        openFavorites(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());
        // A row shows book(chapter:verse), the verse text and the date, and Genesis, inserted
        // first, is at position 0.
        assertEquals("Genesis(1:1)|" + GEN_1_1 + "|" + date, row(list, 0));
        assertEquals("John(3:16)", text(list, 1, R.id.txtvwBookName));

        // A long press on row 1 opens the action mode for John 3:16.
        touch(list, 1, true);
        click(activity, R.id.iv_share);
        assertEquals("For God so loved the world (John 3:16)", sharedText(activity));

        touch(list, 0, true);
        // Deletes Genesis, which leaves John at position 0.
        click(activity, R.id.iv_delete);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("John(3:16)", text(list, 0, R.id.txtvwBookName));
        assertEquals("John", favorites().get(0).getBook());
        // One favourite remains, so the label stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());

        touch(list, 0, true);
        click(activity, R.id.iv_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, favorites().size());
        // Deleting the last favourite brings the empty label back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvwFavEmpty).getVisibility());
    }

    private static BookChapterActivity openGenesis1() {
        // Book id 0 with testament 1 selects Genesis; TITLE is the text the bar shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookChapterActivity.class)
                .putExtra(BookChapterActivity.TITLE, "Genesis").putExtra(BookChapterActivity.BOOK_ID, 0)
                .putExtra(BookChapterActivity.CHAPTER, 1).putExtra(BookChapterActivity.TESTAMENT, 1);
        BookChapterActivity activity = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        // A zero-length idle runs only the tasks already due.
        idle(0);
        return activity;
    }

    private static void openFavorites(MainActivity activity) {
        NavigationView drawer = activity.findViewById(R.id.navigation);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.drawer_item_4));
        idle(300);
    }

    /** A finger on the row: down and up, then past the double-tap wait; or down held past the long-press wait. */
    private static void touch(RecyclerView list, int position, boolean longPress) {
        // The row must be laid out, because findViewByPosition returns null for a position off
        // screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in list coordinates, since the event goes to the list itself.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share this down time, as the events of one real gesture do.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // No up: only the long press itself may start the action mode.
            idle(ViewConfiguration.getLongPressTimeout() + 100);
            return;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Waits 100 ms beyond the system's double-tap timeout before returning.
        idle(ViewConfiguration.getDoubleTapTimeout() + 100);
    }

    /** Clicks a button of the action mode bar. */
    private static void click(Activity activity, int id) {
        // Searched from the decor view so views outside the content area, such as the action mode
        // bar, are found.
        View button = activity.getWindow().getDecorView().findViewById(id);
        assertNotNull("no action mode bar", button);
        // performClick returns true only when a click listener ran.
        assertTrue(button.performClick());
        idle(0);
    }

    private static String sharedText(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each share is read once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The colour resource whose value the row's background has. */
    private static int background(RecyclerView list, int position) {
        View root = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linlayTestamentItem_root);
        // The cast assumes a plain ColorDrawable background.
        int color = ((ColorDrawable) root.getBackground()).getColor();
        // Maps the colour back to whichever of the two expected resources has that value.
        for (int res : new int[]{R.color.bg_color3, R.color.whiteColor}) {
            if (ContextCompat.getColor(list.getContext(), res) == color) {
                return res;
            }
        }
        // An unknown colour comes back as its raw ARGB value, so a failing assertion shows the
        // actual colour.
        return color;
    }

    private static String row(RecyclerView list, int position) {
        // Example: "Genesis(1:1)|In the beginning…|" followed by the stored date.
        return text(list, position, R.id.txtvwBookName) + "|" + text(list, position, R.id.txtvwVerse)
                + "|" + text(list, position, R.id.txtvwDate);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Works only for a bound, attached row; otherwise findViewHolderForAdapterPosition returns
        // null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<Favorite> favorites() {
        // A new helper on each call reads the current contents of the favourites table.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllFavorites();
    }

    private static String today() {
        // Uses the default locale and time zone, the same form the stored date is checked to start
        // with.
        return new SimpleDateFormat("dd MMM yyyy").format(new Date());
    }

    private static void idle(long millis) {
        // Advances the looper clock by millis and runs every task due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
