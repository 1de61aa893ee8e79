package com.dortera.theholybible_malayalam.Note;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a new note or edits the one named by the extras. It returns RESULT_OK after saving, so
 * the note list reloads.
 */
public class NoteEditorActivity extends AppCompatActivity {
    // Extras of the note to edit. Without EXTRA_ID (or with 0) a new note is written.
    public static final String EXTRA_ID = "NoteEditorActivity.id";
    public static final String EXTRA_TITLE = "NoteEditorActivity.title";
    public static final String EXTRA_CONTENT = "NoteEditorActivity.content";

    private EditText edittxtNoteTitle, edittxtNoteContent;
    private int noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_editor_activity);
        edittxtNoteTitle = findViewById(R.id.edittxtNoteTitle);
        edittxtNoteContent = findViewById(R.id.edittxtNoteContent);
        Button btnSaveNote = findViewById(R.id.btnSaveNote);

        noteId = getIntent().getIntExtra(EXTRA_ID, 0);
        // Missing extras give null, which shows as empty text.
        edittxtNoteTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        edittxtNoteContent.setText(getIntent().getStringExtra(EXTRA_CONTENT));

        btnSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    private void saveNote() {
        String title = edittxtNoteTitle.getText().toString().trim();
        String content = edittxtNoteContent.getText().toString().trim();
        if (title.isEmpty() && content.isEmpty()) {
            Toast.makeText(this, "Note is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // The database expects yyyyMMddHHmmss, which also sorts the list newest first.
        String CDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        if (noteId != 0) {
            dbHelper.UpdateNote(title, content, "", CDate, "", noteId);
        } else {
            dbHelper.insertIntoNoteList(title, content, "", CDate, "", 0);
        }
        setResult(RESULT_OK);
        finish();
    }
}
