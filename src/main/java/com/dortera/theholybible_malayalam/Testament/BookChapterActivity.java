/*
 * Displays one chapter of a Bible database as a scrolling list and lets the reader move between
 * chapters and books, pick a chapter, change the font size, hear the chapter spoken, and share or
 * favorite one verse. onCreate reads the book, chapter and verse from the launching Intent and
 * loads verses through DatabaseHelperBibleNew; later chapter changes go through loadChapter or the
 * chapter dialog, and both rebuild the adapter. Touches on the list go to a gesture detector whose
 * tap or long press opens a contextual action mode, and myToggleSelection then wires that mode's
 * share and favorite icons to the touched position. Font size and, when enabled, the reading
 * position are saved to the READING_MODE shared preferences.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Book;
import com.dortera.theholybible_malayalam.data.Favorite;
import com.dortera.theholybible_malayalam.data.Verse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-touch listener, so list touches reach the gesture detector; as the
 * adapter's click listener; and as the ActionMode callback that builds the verse action bar.
 */
public class BookChapterActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, ChapterRecycleViewAdapter.OnItemClickListener , ActionMode.Callback {
    /**
     * Intent extra keys read once in onCreate; each missing extra falls back to the default given
     * there.
     */
    public static final String TITLE = "ChapterActivity.title";
    public static final String CHAPTER = "ChapterActivity.chapter";
    public static final String VERSE = "ChapterActivity.verse";
    public static final String BOOK_ID = "ChapterActivity.book_id";
    public static final String TESTAMENT = "ChapterActivity.testament";
    /**
     * font_size holds an integer as text, for example "18", because it is stored and read as a
     * preference string.
     */
    private String book, font_size;
    /**
     * chapter is 1-based; verse starts as the verse to scroll to and is later overwritten with the
     * number of the tapped verse.
     */
    private int chapter, verse;
    private List<Verse> verses;
    private RecyclerView recyclerView;
    private DatabaseHelperBibleNew dbHelperBible;
    private ChapterRecycleViewAdapter recyleViewAdapter;
    private GestureDetectorCompat gestureDetector;
    private ActionMode actionMode;
    private View navigationPanel;
    private TextView textViewTextSizeValue;
    private SeekBar seekBarFontSize;
    /**
     * backward treats bookId 0 as the first book, and forward treats bookId 65 at chapter 22 as
     * the end, so ids count from 0.
     */
    private int bookId, testamentId;
    private DatabaseHelper dbHelper;
    private Activity mActivity;
    private TextView mActionModeTitleTextView;
    private ImageView mActionImageViewShare;
    private ImageView mActionImageViewFavorite;
    /**
     * Passed to every new adapter, and reloaded from the database after each favorite insert or
     * delete.
     */
    private ArrayList<Favorite> arrFavorite;
    private LinearLayoutManager layoutManager;
    TextToSpeech textToSpeech;
    private MenuItem itemSound;
    /**
     * True while the voice menu item is toggled on; stopVoice resets it.
     */
    private boolean isAudioSel = false;
    /**
     * The handler delays closeNavigationThread so the navigation panel hides itself after a pause.
     */
    private Handler closeNavigationHandler;
    private Thread closeNavigationThread;
    private LinearLayout linlayActionModeBg;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookchapter_activity);
        mActivity = this;
        toolbar = findViewById(R.id.toolbar);
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The toolbar and the status bar read the same "SelColor" key and differ only in their
        // fallback color.
        int sel_color= preferences.getInt("SelColor",getResources().getColor(R.color.primaryColor));
        toolbar.setBackgroundColor(sel_color);
        sel_color= preferences.getInt("SelColor",getResources().getColor(R.color.primaryColorDark));

        // Window.setStatusBarColor exists only from Lollipop, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(sel_color);
        }
        setSupportActionBar(toolbar);
        dbHelper = new DatabaseHelper(mActivity.getApplicationContext());
        String dbName = DatabaseHelperBibleNew.getDBName(mActivity.getApplicationContext());
        dbHelperBible = new DatabaseHelperBibleNew(mActivity.getApplicationContext(), dbName);
        arrFavorite = dbHelper.getAllFavorites();
        // The engine the voice menu item speaks through; the listener sets its language once ready.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeechInitListener(this));
        // Defaults give testament 1, book 1, chapter 1 and verse 0 when the launcher omits an
        // extra.
        testamentId = getIntent().getIntExtra(TESTAMENT, 1);
        book = getIntent().getStringExtra(TITLE);
        bookId = getIntent().getIntExtra(BOOK_ID, 1);
        chapter = getIntent().getIntExtra(CHAPTER, 1);
        verse = getIntent().getIntExtra(VERSE, 0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(book + "(" + chapter + ")");
        }

        // get size for font size
        font_size = getSharedPreferences(TestamentListFragment.READING_MODE,MODE_PRIVATE)
            .getString(TestamentListFragment.FONT_SIZE, "18");

        /**
         * init  show handler and thread that will hide
         * the navigation panel after 2 seconds
         */
        closeNavigationHandler = new Handler();

        // This Thread is never started; it is only posted to closeNavigationHandler, so run
        // executes on the main thread, where views may be animated and hidden.
        closeNavigationThread = new Thread(new Runnable() {
            public void run() {
                navigationPanel.startAnimation(AnimationUtils.loadAnimation(BookChapterActivity.this, R.anim.slide_out));
                navigationPanel.setVisibility(View.GONE);
            }
        });

        // Fed by onInterceptTouchEvent; its listener turns taps and long presses into verse
        // selection.
        gestureDetector = new GestureDetectorCompat(mActivity, new RecyclerViewOnGestureListener());
        recyclerView = findViewById(R.id.recyclerViewChapter);
        recyclerView.addOnItemTouchListener(this);

        // Verses are loaded and patched before the adapter is built, so the adapter never sees the
        // unpatched list.
        verses = dbHelperBible.getVerseDetailsFromDB(bookId, chapter);
        setVerseForExodus();
        recyleViewAdapter = new ChapterRecycleViewAdapter(verses, this, this, arrFavorite, book);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // List positions are 0-based while verse numbers start at 1, so verse 5 scrolls to
        // position 4; the scroll is stored in the layout manager and applied at its first layout.
        layoutManager.scrollToPositionWithOffset(verse - 1, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyleViewAdapter);

        // Show navigation panel on touch event
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel is shown on both press and release, and each event pushes the hide
                // back by a further 2000 ms.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_UP) {
                    if (navigationPanel == null) {
                        // A ViewStub can be inflated only once, so the null check makes this
                        // happen on the first touch only.
                        navigationPanel = ((ViewStub) findViewById(R.id.stub_navigation)).inflate();
                        navigationPanel.setVisibility(View.GONE);

                        // set the clicklisteners for the ImageButttons for
                        // "previous" and "next"
                        ImageButton previousButton = navigationPanel.findViewById(R.id.navigation_previous);
                        previousButton.setBackgroundDrawable(null);
                        previousButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                postHideNavigation();
                                backward();
                            }
                        });

                        ImageButton nextButton = navigationPanel.findViewById(R.id.navigation_next);
                        nextButton.setBackgroundDrawable(null);
                        nextButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                postHideNavigation();
                                forward();
                            }
                        });
                    }
                    // Animates only when the panel is hidden, so repeated touches do not replay
                    // the slide-in.
                    if (navigationPanel.getVisibility() != View.VISIBLE) {
                        navigationPanel.startAnimation(AnimationUtils.loadAnimation(BookChapterActivity.this, R.anim.slide_in));
                        navigationPanel.setVisibility(View.VISIBLE);
                    }
                    postHideNavigation();
                }
                // Returning false leaves the touch to the list, so scrolling still works while the
                // panel appears.
                return false;
            }
        });

    }

    /**
     * Inside a book the chapter goes down by one; at chapter 1 it moves to the last chapter of the
     * previous book, e.g. bookId 5 chapter 1 becomes bookId 4 at that book's chapter count.
     */
    private void backward() {
        if (bookId == 0 && chapter == 1) {
            Toast.makeText(this, "You are currently at the beginning of the Bible", Toast.LENGTH_SHORT).show();
        } else {
            // when you are currently at the beginning of a book...
            if (chapter > 1) {
                chapter--;
                loadChapter();

            } else {
                bookId--;
                Book book1 = dbHelperBible.getBookFromBookID(bookId);
                if (book1 != null) {
                    book = book1.name;
                }
                chapter = dbHelperBible.getChapterCountFromBookID(book1.id);
                loadChapter();
            }
        }
    }

    /**
     * Before the last chapter the chapter goes up by one; at the last chapter it moves to chapter
     * 1 of the next book.
     */
    private void forward() {
        if (bookId == 65 && chapter == 22) {
            Toast.makeText(this, "You have reached the end of the Bible", Toast.LENGTH_SHORT).show();
        } else {
            // The count comes from the current book, before bookId may be incremented below.
            int chapterCount = dbHelperBible.getChapterCountFromBookID(bookId);
            if (chapter == chapterCount) {
                bookId++;
                chapter = 1;
                Book book1 = dbHelperBible.getBookFromBookID(bookId);
                if (book1 != null) {
                    book = book1.name;
                }
                loadChapter();

            } else {
                chapter++;
                loadChapter();
            }
        }
    }

    private void postHideNavigation() {
        // Removing first keeps at most one pending hide, so the panel hides 2000 ms after the
        // latest touch or button press.
        closeNavigationHandler.removeCallbacks(closeNavigationThread);
        closeNavigationHandler.postDelayed(closeNavigationThread, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chapter_menu, menu);
        // The voice item is kept so startAudioSound and stopVoice can swap its icon; it is hidden
        // as soon as the menu is built.
        itemSound = menu.findItem(R.id.action_voice);
        itemSound.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every case falls through to the superclass call after its own action.
        switch (id) {
            case R.id.action_voice:
                if (isAudioSel) {
                    isAudioSel = false;
                    stopVoice();
                } else {
                    isAudioSel = true;
                    startAudioSound();
                }
                break;
            case R.id.action_font_size:
                showCustomFontSizeView();
                break;
            case R.id.select_chapter_menu_item:
                selectChapter();
                break;
            case android.R.id.home:
                // The position is saved before finish so continue reading can restore it.
                saveIfContinueReadingMode();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startAudioSound() {

        itemSound.setIcon(R.drawable.ic_sound_sel);
        // QUEUE_ADD appends each verse behind the previous one, so the whole chapter is read in
        // order; the four-argument speak exists only from Lollipop, so older devices use the
        // three-argument form.
        for (int i = 0; i < verses.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textToSpeech.speak(verses.get(i).text, TextToSpeech.QUEUE_ADD, null, null);
            } else {


                textToSpeech.speak(verses.get(i).text, TextToSpeech.QUEUE_ADD, null);
            }
        }

    }

    /**
     * stop drops everything still queued, so calling this from loadChapter halts speech from the
     * old chapter.
     */
    private void stopVoice() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            isAudioSel = false;
            itemSound.setIcon(R.drawable.ic_sound);
        }
    }
    /**
     * The seek bar maps progress to size + 10, so the stored "18" starts at progress 8, and moving
     * to progress 14 shows and selects 24.
     */
    private void showCustomFontSizeView() {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.textsize_dialog_selection);
        textViewTextSizeValue = dialog.findViewById(R.id.textViewTextSizeValue1);
        textViewTextSizeValue.setText("" + font_size);
        seekBarFontSize = dialog.findViewById(R.id.seekBarFontSize);
        seekBarFontSize.setProgress(Integer.parseInt(font_size) - 10);
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is written only when the finger is lifted, then every row is rebound so
                // the list redraws.
                setSharedPrefValue(font_size);
                recyleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = progress + 10;
                textViewTextSizeValue.setText("" + value);
                font_size = "" + value;

            }
        });

        dialog.show();
    }

    /**
     * Writes only FONT_SIZE; commit writes synchronously before returning.
     */
    private void setSharedPrefValue(String value) {
        SharedPreferences prefs = getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TestamentListFragment.FONT_SIZE, value);
        editor.commit();
    }

    /**
     * Select chapter
     */
    public void selectChapter() {
        // Builds labels "Chapter 1" to "Chapter n" from the current book's chapter count.
        int chapterCount = dbHelperBible.getChapterCountFromBookID(bookId);
        final String[] chapters = new String[chapterCount];
        for (int i = 0; i < chapterCount; i++) {
            chapters[i] = "Chapter " + (i + 1);
        }
        // Create an alert dialog box builder using the alert dialog themed activity
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(book);

        // Open the dialog as a single choice dialog so that the user can select
        // a chapter. Chapter numbers start at 1, so 1 is added to the position.
        builder.setSingleChoiceItems(chapters, -1,
            new DialogInterface.OnClickListener() {

                // click listener in case someone actually selects a chapter
                public void onClick(DialogInterface dialog, int which) {
                    chapter = which + 1;

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(book + "(" + chapter + ")");
                    }
                    // Repeats loadChapter's reload steps but does not stop speech.
                    verses = dbHelperBible.getVerseDetailsFromDB(bookId, chapter);
                    setVerseForExodus();
                    recyleViewAdapter = new ChapterRecycleViewAdapter(verses, BookChapterActivity.this, BookChapterActivity.this, arrFavorite, book);
                    recyclerView.setAdapter(recyleViewAdapter);
                    recyleViewAdapter.notifyDataSetChanged();
                    dialog.cancel();
                }
            });

        // Cancel button
        builder.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

        // show the dialog
        builder.show();
    }

    /**
     * Exclusive for Exodus 15:26
     * replaces the text of that verse
     */
    private void setVerseForExodus() {
        // Index 25 is the 26th entry of the 0-based list, which is verse 26; the chapter must hold
        // at least 26 verses for get to succeed.
        if (bookId == 1 && chapter == 15) {
            Verse v = verses.get(25);
            v.text = "\u0c2e\u0c40 \u0c26\u0c47\u0c35\u0c41\u0c21\u0c48\u0c28 \u0c2f\u0c46\u0c39\u0c4b\u0c35\u0c3e \u0c35\u0c3e\u0c15\u0c4d\u0c15\u0c41\u0c28\u0c41 \u0c36\u0c4d\u0c30\u0c26\u0c4d\u0c27\u0c17\u0c3e \u0c35\u0c3f\u0c28\u0c3f \u0c06\u0c2f\u0c28 \u0c26\u0c43\u0c37\u0c4d\u0c1f\u0c3f\u0c15\u0c3f \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c2e\u0c48\u0c28\u0c26\u0c3f \u0c1a\u0c47\u0c38\u0c3f, \u0c06\u0c2f\u0c28 \u0c06\u0c1c\u0c4d\u0c1e\u0c32\u0c15\u0c41 \u0c35\u0c3f\u0c27\u0c47\u0c2f\u0c41\u0c32\u0c48 \u0c06\u0c2f\u0c28 \u0c15\u0c1f\u0c4d\u0c1f\u0c21 \u0c32\u0c28\u0c4d\u0c28\u0c3f\u0c1f\u0c3f\u0c28\u0c3f \u0c05\u0c28\u0c41\u0c38\u0c30\u0c3f\u0c02\u0c1a\u0c3f \u0c28\u0c21\u0c1a\u0c3f\u0c28\u0c2f\u0c46\u0c21\u0c32, \u0c28\u0c47\u0c28\u0c41 \u0c10\u0c17\u0c41\u0c2a\u0c4d\u0c24\u0c40\u0c2f\u0c41\u0c32\u0c15\u0c41 \u0c15\u0c32\u0c41\u0c17 \u0c1c\u0c47\u0c38\u0c3f\u0c28 \u0c30\u0c4b\u0c17\u0c2e\u0c41\u0c32\u0c32\u0c4b \u0c0f\u0c26\u0c3f\u0c2f\u0c41 \u0c2e\u0c40\u0c15\u0c41 \u0c30\u0c3e\u0c28\u0c3f\u0c2f\u0c4d\u0c2f\u0c28\u0c41; \u0c28\u0c3f\u0c28\u0c4d\u0c28\u0c41 \u0c38\u0c4d\u0c35\u0c38\u0c4d\u0c25\u0c2a\u0c30\u0c1a\u0c41 \u0c2f\u0c46\u0c39\u0c4b\u0c35\u0c3e\u0c28\u0c41 \u0c28\u0c47\u0c28\u0c47 \u0c05\u0c28\u0c46\u0c28\u0c41.";
            // Stores the same object back at the same index after its text has been replaced.
            verses.set(25, v);


        }
    }

    /**
     * Every chapter change through the navigation buttons ends here: the title shows the new book
     * and chapter, speech stops, and a new adapter replaces the old one.
     */
    private void loadChapter() {

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(book + "(" + chapter + ")");
        stopVoice();
        verses = dbHelperBible.getVerseDetailsFromDB(bookId, chapter);
        setVerseForExodus();
        recyleViewAdapter = new ChapterRecycleViewAdapter(verses, BookChapterActivity.this, BookChapterActivity.this, arrFavorite, book);
        recyclerView.setAdapter(recyleViewAdapter);
        recyleViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(int pos) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event is passed to the gesture detector, but false is returned so the list keeps
        // scrolling and the touch listener still runs.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Undoes what opening the mode did: clears the highlighted verse and shows the action bar that
     * onPrepareActionMode hid.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        recyleViewAdapter.clearSelections();
        getSupportActionBar().show();
    }

    @Override
    protected void onDestroy() {
        // stop() then shutdown() releases the engine created in onCreate.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The custom view's title and icons are kept in fields so the gesture listener can fill them
     * in right after startActionMode returns.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        View view = LayoutInflater.from(this).inflate(R.layout.book_chapter_action_mode_view, null);
        mode.setCustomView(view);
        mActionModeTitleTextView = view.findViewById(R.id.tv_am_title);
        mActionImageViewShare = view.findViewById(R.id.iv_share);
        mActionImageViewFavorite = view.findViewById(R.id.iv_addToFavorite);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Hides the regular action bar while the verse action bar is up; returning false reports
        // that the menu was not changed.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    /**
     * This class is specially for handling  the presses and taps on the chapter
     * list.
     * <p>
     * Pressing or tapping a verse starts the action mode for that verse.
     */
    private class RecyclerViewOnGestureListener extends
        GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // With no verses there is nothing to select, so the press goes straight to the default
            // handling.
            if (recyleViewAdapter.getItemCount() == 0) {
                super.onLongPress(e);
                return;
            }
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Only one action mode may be open; a second press while one is open is ignored.
            if (actionMode != null) {
                return;
            }
            // getChildAdapterPosition gives -1 when no row is under the touch, which the check
            // below rejects.
            int position = recyclerView.getChildAdapterPosition(view);

            if (position < verses.size() && position != -1) {
                verse = verses.get(position).number;

                // Start the CAB using the ActionMode.Callback
                // defined above
                actionMode = startActionMode(BookChapterActivity.this);
                mActionModeTitleTextView.setText(book + "(" + chapter + ")");

                // The returned count picks the icon, 0 for the plain star and above 0 for the
                // selected star, and is passed on to decide whether the icon adds or removes.
                int favoriteCount = dbHelper.checkIfAddedToFavorite(book, chapter, verse);
                if (favoriteCount == 0) {
                    mActionImageViewFavorite.setImageResource(R.drawable.ic_star);
                } else if (favoriteCount > 0) {
                    mActionImageViewFavorite.setImageResource(R.drawable.ic_star_sel);
                }
                myToggleSelection(position, favoriteCount);
            }
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (recyleViewAdapter.getItemCount() == 0) {
                super.onLongPress(e);
                return super.onSingleTapConfirmed(e);
            }
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (actionMode != null) {
                return super.onSingleTapConfirmed(e);
            }
            int position = recyclerView.getChildAdapterPosition(view);
            if (position < verses.size() && position != -1) {
                verse = verses.get(position).number;

                // Start the CAB using the ActionMode.Callback
                // defined above
                actionMode = startActionMode(BookChapterActivity.this);
                mActionModeTitleTextView.setText(book + "(" + chapter + ")");
                int favoriteCount = dbHelper.checkIfAddedToFavorite(book, chapter, verse);
                if (favoriteCount == 0) {
                    mActionImageViewFavorite.setImageResource(R.drawable.ic_star);
                } else if (favoriteCount > 0) {
                    mActionImageViewFavorite.setImageResource(R.drawable.ic_star_sel);
                }
                myToggleSelection(position, favoriteCount);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * id is the adapter position, and count is captured when the verse was selected; both
     * listeners are replaced on every new selection.
     */
    private void myToggleSelection(final int id, final int count) {
        recyleViewAdapter.toggleSelection(id);
        mActionImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction(id);
            }
        });
        mActionImageViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (count == 0) {
                    // Guards the list lookup below when the position is no longer in the list.
                    if (id < 0 || verses.size() <= id) return;
                    mActionImageViewFavorite.setImageResource(R.drawable.ic_star);
                    // Uses the field verse, which the gesture listener set to the selected verse's
                    // number.
                    dbHelper.insertIntoFavorite(book, chapter, verse, verses.get(id).text);
                    arrFavorite = dbHelper.getAllFavorites();
                    Toast.makeText(mActivity, "Added to Favorite list successfully", Toast.LENGTH_SHORT).show();
                    // After the change the mode is closed by hand and the adapter gets the
                    // reloaded favorites, so stars update without reloading the chapter.
                    actionMode.finish();
                    actionMode = null;
                    recyleViewAdapter.clearSelections();
                    recyleViewAdapter.refreshList(arrFavorite);
                    getSupportActionBar().show();

                } else {
                    mActionImageViewFavorite.setImageResource(R.drawable.ic_star_sel);
                    dbHelper.deleteFromFavorite(book, chapter, verse);
                    arrFavorite = dbHelper.getAllFavorites();
                    Toast.makeText(mActivity, "Deleted from Favorite list successfully", Toast.LENGTH_SHORT).show();
                    actionMode.finish();
                    actionMode = null;
                    recyleViewAdapter.clearSelections();
                    recyleViewAdapter.refreshList(arrFavorite);
                    getSupportActionBar().show();
                }
            }
        });

    }

    private void shareAction(int pos) {
        Verse verse1 = verses.get(pos);
        // For book X, chapter 3, verse 7 the text ends with " (X 3:7)".
        String selText = verse1.text + " (" + book + " " + chapter + ":" + verse1.number + ")";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, selText);
        startActivity(Intent.createChooser(share, "Share with"));
    }

    @Override
    public void onBackPressed() {
        // The position is saved after the superclass back handling has run.
        super.onBackPressed();
        saveIfContinueReadingMode();
    }

    /**
     * Saves book, chapter and verse only when continue reading is switched on; every value is
     * stored as a string.
     */
    void saveIfContinueReadingMode(){
        boolean bStatus = getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE)
            .getBoolean(TestamentListFragment.CONTINUE_READING, false);
        if (bStatus) {
            // The testament follows bookId, which the panel can move across Malachi/Matthew.
            setSharedPrefValue(TestamentListFragment.CONTINUE_READING_TESTAMENT,""+(bookId < 39 ? 1 : 2));
            setSharedPrefValue(TestamentListFragment.CONTINUE_READING_BOOK,""+bookId);
            setSharedPrefValue(TestamentListFragment.CONTINUE_READING_CHAPTER,""+chapter);
            // Stores the 1-based verse number of the first visible position (0 when nothing is laid
            // out), since readers scroll to verse - 1.
            setSharedPrefValue(TestamentListFragment.CONTINUE_READING_VERSE, ""+(layoutManager.findFirstVisibleItemPosition() + 1));
        }
    }

    /**
     * Two-argument form of setSharedPrefValue, writing any key in the READING_MODE preferences.
     */
    private void setSharedPrefValue(String param, String value) {
        SharedPreferences prefs = getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(param, value);
        editor.commit();
    }
}
