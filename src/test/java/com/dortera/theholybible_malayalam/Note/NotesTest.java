/*
 * Drives the notes screen end to end under Robolectric, with each test opening it from the drawer
 * through MainActivity. The save helper acts as the system would: it builds the editor activity
 * from the intent MainActivity started, fills it in, saves it, then hands RESULT_OK back so the
 * list reloads. rows renders every list entry through the adapter as "title|content", so a whole
 * list can be checked in one assertion. The ordering checks depend on nextSecond putting
 * consecutive saves in different clock seconds.
 */
package com.dortera.theholybible_malayalam.Note;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notes screen from the drawer, with its editor run as its own activity. Everything happens
 * before the interstitial ad arrives (1 s after start), so the screen opens at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Set anew in openNotes before each test; all views are read from it.
     */
    private MainActivity main;
    /**
     * Looked up after the drawer pick has been processed; save and rows both read it.
     */
    private ListView list;

    @Before
    public void openNotes() {
        // setup() takes the activity through create, start and resume, so the drawer menu exists
        // before the pick.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = main.findViewById(R.id.navigation);
        // Calls the selection listener directly instead of opening the drawer, so only the
        // selection logic runs.
        main.onNavigationItemSelected(navigation.getMenu().findItem(R.id.drawer_item_9));
        // Advances the main looper clock by 300 ms, enough for the pick's posted work and short of
        // the 1 s mentioned above.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        list = main.findViewById(R.id.lstvwNotes);
    }

    @Test
    public void notesAreAddedEditedAndDeletedNewestFirst() throws Exception {
        // The empty-state label is checked before any note exists.
        TextView noNotes = main.findViewById(R.id.txtvwNoNotes);
        assertEquals("No notes yet", noNotes.getText().toString());
        assertEquals(View.VISIBLE, noNotes.getVisibility());

        // Position -1 selects the add button rather than a row.
        save(-1, "Psalm 23", "The Lord is my shepherd");
        // Without this pause the two notes could share a created second, and their order would be
        // undefined.
        nextSecond();
        save(-1, "John 3:16", "For God so loved");
        // John 3:16 was created one second after Psalm 23, so it is listed first.
        assertEquals("[John 3:16|For God so loved, Psalm 23|The Lord is my shepherd]", rows());
        assertEquals(View.GONE, noNotes.getVisibility());

        nextSecond();
        // Position 1 is Psalm 23 in the list above; after the edit it sits above John 3:16, so an
        // edit counts as the newer note.
        save(1, "Psalm 23 (KJV)", "I shall not want");
        assertEquals("[Psalm 23 (KJV)|I shall not want, John 3:16|For God so loved]", rows());

        // Calls the long-click listener directly with a null view; position 1 is now John 3:16,
        // the row to delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getItemIdAtPosition(1));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the list is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("[Psalm 23 (KJV)|I shall not want]", rows());

        // Saving through insertIntoNoteList with the note's id edits that note.
        DatabaseHelper db = new DatabaseHelper(main);
        // Only one note remains after the deletion, so index 0 is the edited Psalm 23.
        int id = db.getNoteList().get(0).getId();
        // The last argument is the existing note's id, and the size check below shows that no
        // second row is added.
        assertTrue(db.insertIntoNoteList("Psalm 23", "He restoreth my soul", "", "20261217090000", "", id));
        assertEquals(1, db.getNoteList().size());
        assertEquals("He restoreth my soul", db.getNoteList().get(0).getContent());
    }

    @Test
    public void emptyNoteIsRefused() {
        // The add button starts the editor for a result; its intent is taken straight from the
        // shadow.
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        NoteEditorActivity editor = Robolectric.buildActivity(NoteEditorActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittxtNoteTitle)).setText("   ");
        // The title holds only spaces and the content is left empty, so whitespace must count as
        // empty.
        editor.findViewById(R.id.btnSaveNote).performClick();

        assertEquals("Note is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Nothing reached the notes table.
        assertTrue(new DatabaseHelper(editor).getNoteList().isEmpty());
    }

    // Taps the note at position (or the add button for -1), types into the editor that opens,
    // saves, and hands the result back to MainActivity as the system would.
    private void save(int position, String title, String content) {
        if (position < 0) {
            main.findViewById(R.id.fab).performClick();
        } else {
            // performItemClick with a null view runs the item-click listener as a tap would.
            list.performItemClick(null, position, list.getItemIdAtPosition(position));
        }
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Adding and editing both use this request code.
        assertEquals(MainActivity.NOTE_CREATE_REQUEST_CODE_FROM_LIST, started.requestCode);
        // Built from the started intent so the editor receives the extras MainActivity put there.
        NoteEditorActivity editor = Robolectric.buildActivity(NoteEditorActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittxtNoteTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.edittxtNoteContent)).setText(content);
        editor.findViewById(R.id.btnSaveNote).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not pass results between activities on its own, so the result code is
        // delivered to MainActivity here, with no data intent.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Lets the refresh triggered by the result run before rows reads the list.
        shadowOf(getMainLooper()).idle();
    }

    // Rows as the list shows them: "title|content".
    private String rows() {
        StringBuilder rows = new StringBuilder("[");
        // Counts through the adapter rather than the attached children, so rows off screen are
        // included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row on each call.
            View row = list.getAdapter().getView(i, null, list);
            // Example: two rows give "[a|b, c|d]".
            rows.append(i > 0 ? ", " : "")
                    .append(((TextView) row.findViewById(R.id.txtvwNoteTitle)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.txtvwNoteContent)).getText());
        }
        return rows.append(']').toString();
    }

    // CreatedDate has whole seconds (real clock), so notes saved in one second would tie.
    private static void nextSecond() throws InterruptedException {
        // Sleeps until 5 ms past the next whole second: at 12.340 s it sleeps 1005 − 340 = 665 ms
        // and wakes at 13.005 s.
        Thread.sleep(1005 - System.currentTimeMillis() % 1000);
    }
}
