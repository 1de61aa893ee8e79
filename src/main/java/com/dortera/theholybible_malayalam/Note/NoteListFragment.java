/*
 * Shows the notes in a ListView and keeps them in step with the database. onCreateView wires the
 * views and loads once. After that, loadNotes runs again after a delete and after the editor
 * reports a save. The list field is shared by the adapter and every click listener, so each reload
 * replaces it and tells the adapter. Adding and editing both go through NoteEditorActivity, whose
 * result comes back by way of the host activity.
 */
package com.dortera.theholybible_malayalam.Note;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists the saved notes newest first. The button adds a note, a tap edits one and a long press
 * deletes one.
 */
public class NoteListFragment extends Fragment {
    /**
     * Replaced, not changed in place, by loadNotes. The adapter and the click listeners read this
     * field, so a tapped position indexes the list the rows were last drawn from.
     */
    private ArrayList<Note> noteList = new ArrayList<Note>();
    private NoteAdapter noteAdapter;
    /**
     * Set in onCreateView and used later by loadNotes and the delete dialog.
     */
    private DatabaseHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_list, container, false);
        ((MainActivity) getActivity()).setToolBarTitle("Notes");
        dbHelper = new DatabaseHelper(getActivity().getApplicationContext());

        ListView lstvwNotes = view.findViewById(R.id.lstvwNotes);
        // The list shows this text by itself while it has no rows.
        lstvwNotes.setEmptyView(view.findViewById(R.id.txtvwNoNotes));
        // Created before loadNotes runs, because loadNotes notifies this adapter.
        noteAdapter = new NoteAdapter();
        lstvwNotes.setAdapter(noteAdapter);

        lstvwNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openEditor(noteList.get(position));
            }
        });
        lstvwNotes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                confirmDelete(noteList.get(position));
                // Returning true consumes the long press.
                return true;
            }
        });

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(null);
            }
        });

        // Runs last, since it needs both dbHelper and noteAdapter to be set.
        loadNotes();
        return view;
    }

    private void loadNotes() {
        // A new list object comes back, which the NoteAdapter picks up through the field.
        noteList = dbHelper.getNoteList();
        noteAdapter.notifyDataSetChanged();
    }

    // A null note opens an empty editor for a new one.
    private void openEditor(Note note) {
        Intent intent = new Intent(getActivity(), NoteEditorActivity.class);
        if (note != null) {
            intent.putExtra(NoteEditorActivity.EXTRA_ID, note.getId());
            intent.putExtra(NoteEditorActivity.EXTRA_TITLE, note.getTitle());
            intent.putExtra(NoteEditorActivity.EXTRA_CONTENT, note.getContent());
        }
        // Started through the activity, so MainActivity.onActivityResult gets this request code
        // and forwards the result here.
        getActivity().startActivityForResult(intent, MainActivity.NOTE_CREATE_REQUEST_CODE_FROM_LIST);
    }

    private void confirmDelete(final Note note) {
        new AlertDialog.Builder(getActivity())
                .setMessage("Delete this note?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteNote takes the id as text, e.g. id 7 is passed as "7".
                        dbHelper.deleteNote(String.valueOf(note.getId()));
                        // Reloads so that the deleted row leaves the screen.
                        loadNotes();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns RESULT_OK only after it saved a note.
        if (resultCode == Activity.RESULT_OK) {
            // Any other result, such as the user backing out of the editor, leaves the list as it
            // is.
            loadNotes();
        }
    }

    // CreatedDate is stored as yyyyMMddHHmmss, e.g. 20240105093000 shows as "05 Jan 2024 09:30". A
    // value that does not parse is shown as stored.
    private static String formatDate(String createdDate) {
        try {
            // Both formats use the device's default locale and time zone, so the month name
            // follows the locale. A null stamp makes parse throw, which is caught, so null is
            // returned and the row shows empty text.
            return new SimpleDateFormat("dd MMM yyyy HH:mm").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(createdDate));
        } catch (Exception e) {
            return createdDate;
        }
    }

    /**
     * Reads the noteList field, so replacing the list and notifying shows the new rows.
     */
    private class NoteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the current field each time, so a replaced list changes the row count after
            // notifyDataSetChanged.
            return noteList.size();
        }

        @Override
        public Object getItem(int position) {
            return noteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the note's database id, not the position.
            return noteList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still holds the texts of an earlier note; all three fields are set
            // below to overwrite them.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_item, parent, false);
            }
            Note note = noteList.get(position);
            ((TextView) convertView.findViewById(R.id.txtvwNoteTitle)).setText(note.getTitle());
            ((TextView) convertView.findViewById(R.id.txtvwNoteContent)).setText(note.getContent());
            ((TextView) convertView.findViewById(R.id.txtvwNoteDate)).setText(formatDate(note.getCreatedDate()));
            return convertView;
        }
    }
}
