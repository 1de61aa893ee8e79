/*
 * Exercises reading through MainActivity and BookChapterActivity. Navigation to a chapter is
 * checked on the started intent with assertChapterIntent, which compares the testament, book id,
 * title, chapter and verse extras; openChapter opens chapters directly with the same five extras.
 * Book ids run across the whole Bible, with Genesis as 0, Matthew as 39 and Revelation as 65. row
 * binds a fresh view holder, so any position can be read without scrolling, while panel sends a
 * drag to bring up the previous/next panel. The continue-reading and font-size tests share state
 * through the READING_MODE preferences file.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Book;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading: testament lists, a chapter with its previous/next panel and picker, the go-to dialog,
 * random and continued reading, speech and font size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadingTest {

    @Test
    public void testamentListsShowBooksAndOpenChapterOne() {
        MainActivity main = launchMain();
        // Drawer item 2 lists the 27 New Testament books.
        drawer(main, R.id.drawer_item_2);
        RecyclerView list = list(main);
        assertEquals(27, list.getAdapter().getItemCount());
        // A book row shows the name followed by its chapter count.
        assertEquals("Matthew 28", row(list, 0));
        assertEquals("Revelation 22", row(list, 26));
        tap(list, 0);
        // Matthew is book id 39 in testament 2 and opens at chapter 1, verse 1.
        assertChapterIntent(started(main), 2, 39, "Matthew", 1, 1);

        drawer(main, R.id.drawer_item_1);
        list = list(main);
        assertEquals(39, list.getAdapter().getItemCount());
        assertEquals("Genesis 50", row(list, 0));
        // Position 1 is Exodus, book id 1.
        tap(list, 1);
        assertChapterIntent(started(main), 1, 1, "Exodus", 1, 1);
    }

    @Test
    public void chapterShowsVersesAndPanelStepsAcrossBooks() {
        // Testament 1, book id 0, chapter 50, verse 1.
        BookChapterActivity chapter = openChapter(1, 0, "Genesis", 50, 1);
        // The title is the book name with the chapter in parentheses.
        assertEquals("Genesis(50)", title(chapter));
        RecyclerView verses = chapter.findViewById(R.id.recyclerViewChapter);
        // Genesis 50 has 26 verses, and each row starts with its verse number.
        assertEquals(26, verses.getAdapter().getItemCount());
        assertTrue(row(verses, 0).startsWith("1 And Joseph fell upon his father"));
        assertTrue(row(verses, 25).startsWith("26 So Joseph died"));

        // Next from the last chapter of Genesis moves to Exodus 1 within the same activity.
        panel(chapter, R.id.navigation_next);
        assertEquals("Exodus(1)", title(chapter));
        assertTrue(row(verses, 0).startsWith("1 Now these are the names"));
        // Previous from Exodus 1 returns to the last chapter of the book before it.
        panel(chapter, R.id.navigation_previous);
        assertEquals("Genesis(50)", title(chapter));
        assertTrue(row(verses, 25).startsWith("26 So Joseph died"));
    }

    @Test
    public void panelStopsAtBothEndsOfTheBible() {
        BookChapterActivity first = openChapter(1, 0, "Genesis", 1, 1);
        // At Genesis 1, previous stays where it is and shows a toast.
        panel(first, R.id.navigation_previous);
        assertEquals("Genesis(1)", title(first));
        assertEquals("You are currently at the beginning of the Bible", ShadowToast.getTextOfLatestToast());

        // Book id 65 is the last book.
        BookChapterActivity last = openChapter(2, 65, "Revelation", 22, 1);
        panel(last, R.id.navigation_next);
        assertEquals("Revelation(22)", title(last));
        assertEquals("You have reached the end of the Bible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterPickerLoadsChosenChapter() {
        BookChapterActivity chapter = openChapter(1, 0, "Genesis", 1, 1);
        // clickMenuItem calls the options item handler as a tap on the item would.
        shadowOf(chapter).clickMenuItem(R.id.select_chapter_menu_item);
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // One item for each of the 50 chapters of Genesis.
        assertEquals(50, picker.getItems().length);
        // Index 2 is chapter 3.
        picker.clickOnItem(2);
        idle();
        assertEquals("Genesis(3)", title(chapter));
        assertTrue(row(chapter.findViewById(R.id.recyclerViewChapter), 0).startsWith("1 Now the serpent"));
    }

    @Test
    public void goToDialogOpensChosenVerseInEitherTestament() {
        MainActivity main = launchMain();
        // action_search opens the go-to dialog.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The Old Testament column is shown first: book index 1 is Exodus, chapter index 2 is
        // chapter 3, and verse index 4 is verse 5.
        pick(dialog, R.id.linlayBookRoot, 1);
        pick(dialog, R.id.linlayChapterRoot, 2);
        pick(dialog, R.id.linlayVerseRoot, 4);
        dialog.findViewById(R.id.btn_Done).performClick();
        assertChapterIntent(started(main), 1, 1, "Exodus", 3, 5);

        shadowOf(main).clickMenuItem(R.id.action_search);
        dialog = ShadowDialog.getLatestDialog();
        // In the New Testament, book index 1 is Mark (id 40), chapter index 1 is chapter 2, and
        // verse index 2 is verse 3.
        dialog.findViewById(R.id.btn_NewTestament).performClick();
        pick(dialog, R.id.linlayBookRoot, 1);
        pick(dialog, R.id.linlayChapterRoot, 1);
        pick(dialog, R.id.linlayVerseRoot, 2);
        dialog.findViewById(R.id.btn_Done).performClick();
        assertChapterIntent(started(main), 2, 40, "Mark", 2, 3);
    }

    @Test
    public void goToDialogTestamentSwitchOpensOnlyShownBooksAndLeavesTheList() {
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_NewTestament).performClick();
        pick(dialog, R.id.linlayBookRoot, 1);
        dialog.findViewById(R.id.btn_OldTestament).performClick();
        dialog.findViewById(R.id.btn_Done).performClick();
        // After switching back, Done opens Genesis 1:1, not the Mark picked before the switch.
        assertChapterIntent(started(main), 1, 0, "Genesis", 1, 1);

        shadowOf(main).clickMenuItem(R.id.action_search);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_NewTestament).performClick();
        // Matthew is highlighted, so the chapter column is Matthew's.
        assertEquals(28, ((ViewGroup) dialog.findViewById(R.id.linlayChapterRoot)).getChildCount());
        // If Cancel started an activity, started below would return that intent instead of the
        // list tap's.
        dialog.findViewById(R.id.btn_Cancel).performClick();
        idle();
        // The Old Testament list is still behind the dialog, so position 0 is Genesis.
        tap(list(main), 0);
        assertChapterIntent(started(main), 1, 0, "Genesis", 1, 1);
    }

    @Test
    public void randomReadingOpensAnExistingChapter() {
        MainActivity main = launchMain();
        // Opens the Bible database under the name the helper itself reports.
        DatabaseHelperBibleNew db = new DatabaseHelperBibleNew(app(), DatabaseHelperBibleNew.getDBName(app()));
        // The pick is random: enough rounds to reach both testaments.
        for (int i = 0; i < 20; i++) {
            drawer(main, R.id.drawer_item_8);
            Intent intent = started(main);
            // Looks up the picked book to check the chapter against its chapter count.
            Book book = db.getBookFromBookID(intent.getIntExtra(BookChapterActivity.BOOK_ID, -1));
            int chapter = intent.getIntExtra(BookChapterActivity.CHAPTER, -1);
            assertTrue(book.name + " " + chapter, chapter >= 1 && chapter <= book.chapterCount);
            // Ids below 39 are Old Testament books, and random reading always opens verse 1.
            assertChapterIntent(intent, book.id < 39 ? 1 : 2, book.id, book.name, chapter, 1);
        }
    }

    // A low screen, so that the six verses of Psalm 23 can scroll verse 4 to the top.
    @Test
    @Config(qualifiers = "w360dp-h200dp-xhdpi")
    public void continueReadingReopensTheLastVerseOnlyWhenOn() {
        // commit writes synchronously, so the activity built next reads the new value.
        prefs().edit().putBoolean(TestamentListFragment.CONTINUE_READING, true).commit();
        // Psalms is book id 18.
        BookChapterActivity psalm = openChapter(1, 18, "Psalms", 23, 1);
        RecyclerView verses = psalm.findViewById(R.id.recyclerViewChapter);
        ((LinearLayoutManager) verses.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        idle();
        assertEquals(3, firstVisible(psalm));
        // The next launch expects to reopen at the verse shown when the chapter was left.
        psalm.onBackPressed();

        MainActivity main = launchMain();
        // With the setting on, launching MainActivity starts a chapter immediately.
        Intent intent = started(main);
        // Verse 4 is position 3 plus one.
        assertChapterIntent(intent, 1, 18, "Psalms", 23, 4);
        BookChapterActivity reopened = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        idle();
        // The reopened chapter scrolls back so that verse 4 is the first row.
        assertEquals(3, firstVisible(reopened));

        // Malachi, book id 38, is the last Old Testament book.
        BookChapterActivity malachi = openChapter(1, 38, "Malachi", 4, 1);
        panel(malachi, R.id.navigation_next);
        assertEquals("Matthew(1)", title(malachi));
        malachi.onBackPressed();
        // A panel move is remembered too, so the launch opens Matthew 1 in testament 2.
        assertChapterIntent(started(launchMain()), 2, 39, "Matthew", 1, 1);

        prefs().edit().putBoolean(TestamentListFragment.CONTINUE_READING, false).commit();
        main = launchMain();
        // With the setting off, nothing is started and the Old Testament list is shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.OldTestament), main.getSupportActionBar().getTitle().toString());
        assertEquals(39, list(main).getAdapter().getItemCount());
    }

    @Test
    public void voiceItemQueuesTheChapterForSpeech() {
        BookChapterActivity psalm = openChapter(1, 18, "Psalms", 23, 1);
        shadowOf(psalm).clickMenuItem(R.id.action_voice);
        // textToSpeech is the activity's own field, read directly.
        ShadowTextToSpeech tts = shadowOf(psalm.textToSpeech);
        List<String> spoken = tts.getSpokenTextList();
        // Psalm 23 has six verses, each queued as its own utterance.
        assertEquals(6, spoken.size());
        assertTrue(spoken.get(0).startsWith("The LORD is my shepherd"));
        // The last text queued is verse 6.
        assertTrue(tts.getLastSpokenText().startsWith("Surely goodness and mercy"));
    }

    @Test
    public void fontSizeDialogSavesSizeAndListUsesIt() {
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.action_font_size);
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBarFontSize);
        // Progress 14 is stored as "24", so the saved size is progress plus 10.
        seekBar.setProgress(14);
        // setProgress does not call onStopTrackingTouch, so the listener is invoked here as if the
        // user had lifted a finger.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals("24", prefs().getString(TestamentListFragment.FONT_SIZE, null));
        TextView name = list(main).getChildAt(0).findViewById(R.id.txtvwBookName);
        // getTextSize is in pixels: 24 sp × scaledDensity, which is 2.0 at xhdpi with the default
        // font scale, giving 48 px.
        assertEquals(24 * main.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs every task already queued without advancing the clock.
        shadowOf(getMainLooper()).idle();
    }

    private static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during launch, such as a continue-reading start.
        idle();
        return main;
    }

    private static void drawer(MainActivity main, int itemId) {
        main.onNavigationItemSelected(main.<NavigationView>findViewById(R.id.navigation).getMenu().findItem(itemId));
        // Advances 300 ms so the drawer pick's delayed work completes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static BookChapterActivity openChapter(int testament, int bookId, String title, int chapter, int verse) {
        Intent intent = new Intent(app(), BookChapterActivity.class)
                .putExtra(BookChapterActivity.TESTAMENT, testament)
                .putExtra(BookChapterActivity.TITLE, title)
                .putExtra(BookChapterActivity.BOOK_ID, bookId)
                .putExtra(BookChapterActivity.CHAPTER, chapter)
                .putExtra(BookChapterActivity.VERSE, verse);
        BookChapterActivity activity = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent started(Activity activity) {
        // Returns null when nothing was started, and the assertion turns that into a clear failure
        // message.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static void assertChapterIntent(Intent intent, int testament, int bookId, String title, int chapter, int verse) {
        assertEquals(BookChapterActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 defaults make a missing extra fail instead of matching by accident.
        assertEquals(testament, intent.getIntExtra(BookChapterActivity.TESTAMENT, -1));
        assertEquals(bookId, intent.getIntExtra(BookChapterActivity.BOOK_ID, -1));
        assertEquals(title, intent.getStringExtra(BookChapterActivity.TITLE));
        assertEquals(chapter, intent.getIntExtra(BookChapterActivity.CHAPTER, -1));
        assertEquals(verse, intent.getIntExtra(BookChapterActivity.VERSE, -1));
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static RecyclerView list(Activity activity) {
        // Searched inside the content view so the current screen's list is found.
        return ((ViewGroup) activity.findViewById(R.id.content)).findViewById(R.id.recyclerView);
    }

    /** One row as the user reads it ("Genesis 50", "1 In the beginning..."), bound by the list's adapter. */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The count is appended only when it is visible, so a row that hides it reads as its main
        // text alone.
        TextView count = holder.itemView.findViewById(R.id.txtvwChapterCount);
        return ((TextView) holder.itemView.findViewById(R.id.txtvwBookName)).getText()
                + (count.getVisibility() == View.VISIBLE ? " " + count.getText() : "");
    }

    private static void tap(RecyclerView list, int position) {
        // Clicks the row's root layout, the view this test expects to handle the tap.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linlayTestamentItem_root).performClick();
    }

    /**
     * A drag on the verse list brings up the navigation panel, then one of its buttons is clicked.
     * A plain tap lands on a clickable verse row, which keeps the touch from the list's listener.
     */
    private static void panel(BookChapterActivity chapter, int buttonId) {
        RecyclerView verses = chapter.findViewById(R.id.recyclerViewChapter);
        // Each pair is an action and a y value; y falls from 600 to 400, a 200 px upward drag at x
        // = 100.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int i = 0; i < steps.length; i++) {
            // Event times are 0, 10, 20 and 30 ms, all after a down time of 0.
            MotionEvent event = MotionEvent.obtain(0, i * 10L, steps[i][0], 100, steps[i][1], 0);
            verses.dispatchTouchEvent(event);
            // Returned to the pool after dispatch, since obtain draws from it.
            event.recycle();
        }
        // Lets the panel appear before its button is looked up.
        idle();
        chapter.findViewById(buttonId).performClick();
        idle();
    }

    /** Clicks the n-th button of one column of the go-to dialog. */
    private static void pick(Dialog dialog, int columnId, int index) {
        ViewGroup column = dialog.findViewById(columnId);
        // Every column child holds a btn_book button, and index counts from 0.
        column.getChildAt(index).findViewById(R.id.btn_book).performClick();
    }

    private static int firstVisible(BookChapterActivity chapter) {
        RecyclerView verses = chapter.findViewById(R.id.recyclerViewChapter);
        // findFirstVisibleItemPosition also counts a row that is only partly shown.
        return ((LinearLayoutManager) verses.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
