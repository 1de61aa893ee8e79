/*
 * Shows the books of one testament in a list and opens a chapter screen for the chosen book,
 * chapter and verse. onCreateView reads the launch arguments to pick the testament. In continue,
 * random or prayer-reminder mode it then opens a stored or randomly chosen position at once
 * through gotoChapter. The options menu opens a prayer dialog, a font-size dialog that saves the
 * size to shared preferences, and a search dialog of book, chapter and verse columns, where each
 * selection rebuilds the columns after it. The bookId, chapID and verseID fields are shared by the
 * launch logic and the search dialog, so the dialog starts from whatever position was set last.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Book;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;
import java.util.Random;

/**
 * Implements the adapter's click listener so that taps on list rows come back to onItemClick.
 */
public class TestamentListFragment extends Fragment implements TestamentRecycleViewAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RelativeLayout linlay_testament_list_bg;
    /**
     * Books of the list's testament, loaded in onCreateView. onItemClick and the launch-time jump
     * index into it by position.
     */
    List<Book> books = null;
    /**
     * The search dialog's own testament and books, so that switching there leaves the list's rows
     * as they are.
     */
    private List<Book> searchBooks;
    /**
     * Testament shown in the search dialog, 1 or 2. setOldTestament and setNewTestament set it,
     * and only the Done button reads it.
     */
    private int searchTestamentId = 1;
    private  TestamentRecycleViewAdapter recycleViewAdapter;
    private DatabaseHelperBibleNew databaseHelperBible;
    private View view;
    private Button btnBookTemp, btnChapTemp, btnVerseTemp, btn_Done, btn_Cancel, btn_OldTestament, btn_NewTestament;
    private LinearLayout linlayBookRoot, linlayChapterRoot, linlayVerseRoot;
    /**
     * Testament of the list, taken from the "TestamentID" argument. It stays 1 when there are no
     * arguments or the key is absent.
     */
    private int testamentId = 1;
    /**
     * Selected book id, shared by the launch logic and the search dialog. For testament 1 it is
     * also used as a zero-based index into the book list.
     */
    private int bookId = 0;
    /**
     * Chapter and verse numbers start at 1, matching the button tags built in addChapterInLayout
     * and addVerseInLayout.
     */
    private int chapID = 1;
    private int verseID = 1;
    /**
     * Holds a loaded interstitial. It is null until onAdLoaded fires, and again after the ad is
     * dismissed, fails to show or fails to load, which is what showInterstitialAd tests.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Holds whichever of the prayer and search dialogs was created last; the buttons of both
     * dismiss through this field.
     */
    private AlertDialog alertDialog;
    /**
     * Argument keys. READING_MODE is also the shared preferences file name, and FONT_SIZE is the
     * key inside that file.
     */
    public static String CONTINUE_READING = "continue_reading";
    public static String READING_MODE = "reading_mode";
    public static String FONT_SIZE = "font_size";
    public static String RANDOM_READING = "random_reading";
    public static String PRAYER_REMINDER = "prayer_reminder";
    public static String CONTINUE_READING_TESTAMENT = "continue_reading_testament";
    public static String CONTINUE_READING_BOOK = "continue_reading_book";
    public static String CONTINUE_READING_CHAPTER = "continue_reading_chapter";
    public static String CONTINUE_READING_VERSE = "continue_reading_verse";
    private static String LOG_TAG = "EXAMPLE";
    /**
     * Launch flags read from the arguments. Prayer-reminder mode also sets continueReadingMode, so
     * it jumps straight to a chapter just as continue reading does.
     */
    private boolean continueReadingMode = false;
    private boolean randomReadingMode = false;
    private boolean prayerReminderMode = false;
    private SeekBar seekBarFontSize;
    private TextView textViewTextSizeValue;
    /**
     * Font size kept as a decimal string, as it is stored in preferences. The font dialog parses
     * it and maps it to seek bar progress with an offset of 10.
     */
    private String font_size;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.testament_list_fragment, null);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // One helper is built on the application context and reused by the adapter, the
        // prayer-reminder draw and the search dialog.
        databaseHelperBible = new DatabaseHelperBibleNew(getActivity().getApplicationContext(),DatabaseHelperBibleNew.getDBName(getActivity()));

        if (getArguments() != null) {
            continueReadingMode = getArguments().getBoolean(CONTINUE_READING);
            randomReadingMode = getArguments().getBoolean(RANDOM_READING);
            prayerReminderMode = getArguments().getBoolean(PRAYER_REMINDER);
            // Continue and random modes take the whole stored position from the arguments. Missing
            // keys fall back to book 0, chapter 1, verse 1.
            if(continueReadingMode || randomReadingMode) {
                testamentId = getArguments().getInt("TestamentID", 1);
                bookId = getArguments().getInt("BookID", 0);
                chapID = getArguments().getInt("ChapterID", 1);
                verseID = getArguments().getInt("VerseID", 1);
                if(continueReadingMode){
                    Toast.makeText(getActivity(), "Continue Reading mode on.", Toast.LENGTH_SHORT).show();
                }
            }else if(prayerReminderMode) {
                testamentId = getArguments().getInt("TestamentID", 1);
                if(testamentId == 1){
                    bookId = getRandomNo(0,38);
                }else {
                    bookId = getRandomNo(39,65);
                }
                // getRandomNo includes both bounds, so a book with 5 chapters yields 1..5.
                chapID = getRandomNo(1,databaseHelperBible.getChapterCountFromBookID(bookId));
                verseID = getRandomNo(1,databaseHelperBible.getVerseCountFromChapterID(chapID, bookId));
                continueReadingMode = true;
            }else {
                testamentId = getArguments().getInt("TestamentID",1);
            }
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        linlay_testament_list_bg = view.findViewById(R.id.linlay_testament_list_bg);
        SharedPreferences settings = getActivity().getSharedPreferences(READING_MODE,getActivity().MODE_PRIVATE);
        // "17" is used when no size has been saved yet.
        font_size = settings.getString(FONT_SIZE,"17");

        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);
        recycleViewAdapter=new TestamentRecycleViewAdapter(books, getActivity(),this, databaseHelperBible);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.scrollToPosition(0);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(recycleViewAdapter);
        // Opens the chosen position right away, on top of the list that was just set up.
        if(continueReadingMode || randomReadingMode) {
            if(testamentId == 1) {
                int size = books.size();
                // For testament 1, bookId is the list position. With 39 books, bookId 38 opens
                // books.get(38), and bookId 39 steps back a single index to 38.
                if(size > bookId){
                    gotoChapter(testamentId, books.get(bookId), chapID, verseID);
                }else {
                    bookId = bookId - 1;
                    gotoChapter(testamentId, books.get(bookId), chapID, verseID);
                }
            }else{
                // Maps a testament-2 book id to a list position. An id above 39 gives id - 39 (45
                // → 6); an id in 1..39 gives 39 - id (39 → 0); 0 stays 0. Nothing opens when the
                // position is not below the list size.
                int bookOrder = 0;
                if(bookId > 39){
                    bookOrder = bookId - 39;
                }else if(bookId >0){
                    bookOrder = 39 - bookId;
                }
                int size = books.size();
                if(size > bookOrder){
                    gotoChapter(testamentId, books.get(bookOrder), chapID, verseID);
                }
            }
        }

        return view;
    }

    /**
     * Loads an interstitial asynchronously with the unit id from resources. The result arrives
     * only through the callback, which stores it in mInterstitialAd.
     */
    private void setInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Clearing the reference after dismissal or a failed show means a loaded
                        // ad is shown at most once; showing another needs a fresh
                        // setInterstitialAd call.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the ad only if one has finished loading; otherwise it does nothing.
     */
    private void showInterstitialAd(){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
        }
    }

    /**
     * nextInt(max - min + 1) gives 0..max-min, and adding min shifts the result to min..max.
     * Example: min 39, max 65 gives nextInt(27), so 0..26 becomes 39..65. max must be at least
     * min, since nextInt throws IllegalArgumentException for a bound of zero or less, as a count
     * of 0 would give.
     */
    private static int getRandomNo(int min, int max){
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public void onResume(){
        super.onResume();
        // Makes the adapter rebind every row each time the fragment resumes.
        recycleViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a new interstitial load is scheduled 200 ms
        // later on the current thread's looper. Its callback replaces any ad loaded before.
        if(isVisibleToUser){
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setInterstitialAd();
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // Indexes the list's own books and testamentId, not the search dialog's, and opens chapter
        // 1, verse 1.
        Book book = books.get(position);
        gotoChapter(testamentId, book, 1, 1);
    }
    private void gotoChapter(int testamentID, Book book, int position, int verseNo)
    {
        // The position parameter is the chapter number and is sent under
        // "ChapterActivity.chapter". The title and book id come from the Book.
        Intent chapterActivityIntent = new Intent(getActivity(), BookChapterActivity.class);
        chapterActivityIntent.putExtra("ChapterActivity.testament", testamentID);
        chapterActivityIntent.putExtra("ChapterActivity.title", book.name);
        chapterActivityIntent.putExtra("ChapterActivity.book_id", book.id);
        chapterActivityIntent.putExtra("ChapterActivity.chapter", position);
        chapterActivityIntent.putExtra("ChapterActivity.verse", verseNo);
        startActivity(chapterActivityIntent);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        if(getActivity()!=null) {
            // Inflates with the activity's menu inflater rather than the one passed in.
            getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, matched or not, so every selection is reported as handled
        // here.
        super.onOptionsItemSelected(item);
        // Handle item selection
        if (item.getItemId() == R.id.action_search){
            showCustomSearchView();
            return true;
        }else if(item.getItemId() == R.id.action_font_size){
            showCustomFontSizeView();
            return true;
        }else if(item.getItemId() == R.id.action_prayer) {
            showPrayerBeforeReadingBible();
        }
        return true;
    }

    private void showPrayerBeforeReadingBible() {
        // The OK listener dismisses through alertDialog. The field is assigned below before show,
        // so it points at this dialog by the time the button can be pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_prayerbeforereading,null);
        builder.setView(view);
        Button btn_Ok = view.findViewById(R.id.btn_OK);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void showCustomFontSizeView() {
        Dialog dialog = new Dialog(getActivity());
        // The animation style is set on the window's attributes before the content view is
        // attached.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.textsize_dialog_selection);
        //setup your seekbar declared in the layout xml file
        textViewTextSizeValue = dialog.findViewById(R.id.textViewTextSizeValue1);
        textViewTextSizeValue.setText(""+font_size);
        seekBarFontSize = dialog.findViewById(R.id.seekBarFontSize);
        // Progress is the font size minus 10, so a saved "17" shows progress 7. parseInt throws
        // NumberFormatException if the saved string is not a whole number.
        seekBarFontSize.setProgress(Integer.parseInt(font_size)-10);
        seekBarFontSize.setOnSeekBarChangeListener(new
           SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
                   // The inverse mapping while dragging: progress 12 shows and keeps "22". It is
                   // held only in font_size until the drag ends.
                   textViewTextSizeValue.setText(""+(progress+10));
                   font_size = ""+(progress+10);
               }
               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {
               }
               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                   // The size is saved only when the drag ends, and then the rows are rebound.
                   setSharedPrefValue(font_size);
                   recycleViewAdapter.notifyDataSetChanged();
               }
           });
        dialog.show();
    }

    private void setSharedPrefValue(String font_size) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(READING_MODE,getActivity().MODE_PRIVATE).edit();
        editor.putString(FONT_SIZE, font_size);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * Builds the search dialog. The testament buttons fill the book column, a book fills the
     * chapter column, a chapter fills the verse column, and Done opens the selected position.
     */
    private void showCustomSearchView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.search_dialog_view,null);
        builder.setView(view);

        linlayBookRoot = view.findViewById(R.id.linlayBookRoot);
        linlayChapterRoot = view.findViewById(R.id.linlayChapterRoot);
        linlayVerseRoot = view.findViewById(R.id.linlayVerseRoot);
        btn_OldTestament = view.findViewById(R.id.btn_OldTestament);
        btn_NewTestament = view.findViewById(R.id.btn_NewTestament);
        btn_Cancel = view.findViewById(R.id.btn_Cancel);
        btn_Done = view.findViewById(R.id.btn_Done);

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the search dialog's testament and books, not the list's, so a switch
                // inside the dialog decides which book the id refers to.
                if(searchTestamentId == 1) {
                    // For testament 1, bookId is used directly as the index into searchBooks.
                    gotoChapter(searchTestamentId, searchBooks.get(bookId), chapID, verseID);
                }else{
                    // The same id-to-position mapping as in onCreateView, so testament-2 id 40
                    // becomes position 1. If the position is out of range, nothing opens but the
                    // dialog is still dismissed.
                    int bookOrder = 0;
                    if(bookId > 39){
                        bookOrder = bookId - 39;
                    }else if(bookId >0){
                        bookOrder = 39 - bookId;
                    }
                    int size = searchBooks.size();
                    if(size > bookOrder){
                        gotoChapter(searchTestamentId, searchBooks.get(bookOrder), chapID, verseID);
                    }
                }
                alertDialog.dismiss();
            }
        });

        // The dialog starts on the list's testament. Switching changes only searchTestamentId and
        // searchBooks, never the list.
        if(testamentId == 1){
            setOldTestament();
        }else{
            setNewTestament();
        }
        btn_OldTestament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOldTestament();
            }
        });
        btn_NewTestament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewTestament();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void addBookInLayout(LinearLayout linlayRootBook, List<Book> bookList) {
        // Clearing first makes a testament switch replace the buttons instead of appending to
        // them. The check below compares against the first and last ids, so it expects a non-empty
        // list ordered by id.
        linlayRootBook.removeAllViews();
        // A book of the other testament gives way to this testament's first book.
        if(bookId < bookList.get(0).id || bookId > bookList.get(bookList.size() - 1).id) {
            bookId = bookList.get(0).id;
            chapID = 1;
            verseID = 1;
        }
        for(int i = 0; i < bookList.size(); i++)
        {
            View view1 = ((LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_linlay_item,null);
            final Button btnBook = view1.findViewById(R.id.btn_book);
            btnBook.setText(""+bookList.get(i).name);
            // The tag carries the book id, which the click handler parses back.
            btnBook.setTag(bookList.get(i).id);
            // Building the chapter column inside the loop also builds the verse column for the
            // selected chapter, so all three columns show the current position.
            if(bookId == bookList.get(i).id)
            {
                btnBook.setBackgroundResource(R.drawable.layout_chk);
                btnBook.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnBookTemp = btnBook;
                addChapterInLayout(linlayChapterRoot,databaseHelperBible.getChapterCountFromBookID(bookId));
            }
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new book resets chapter and verse to 1 before the rebuild, so the first
                    // chapter and verse come up highlighted.
                    int idOfBook = Integer.parseInt(v.getTag().toString()) ;
                    bookId = idOfBook;
                    // btnBookTemp is null until some book has been highlighted.
                    if(btnBookTemp != null)
                    {
                        btnBookTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnBookTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                    }
                    Button btnP = (Button)v;
                    btnP.setBackgroundResource(R.drawable.layout_chk);
                    btnP.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnBookTemp = btnP;
                    chapID = 1;
                    verseID = 1;
                    addChapterInLayout(linlayChapterRoot, databaseHelperBible.getChapterCountFromBookID(bookId));
                }
            });
            linlayRootBook.addView(view1);
        }
    }

    /**
     * Creates one button per chapter, labelled and tagged 1..chapterCount. If chapID exceeds the
     * count, no button is highlighted and the verse column is not rebuilt here.
     */
    private void addChapterInLayout(LinearLayout linlayRootChapter, int chapterCount) {
        linlayRootChapter.removeAllViews();
        for(int i = 0; i < chapterCount; i++)
        {
            View view1 = ((LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_linlay_item,null);
            final Button btnChapter = view1.findViewById(R.id.btn_book);
            btnChapter.setText("Chap "+(i+1));
            btnChapter.setTag(i+1);
            if(chapID == (i+1))
            {
                btnChapter.setBackgroundResource(R.drawable.layout_chk);
                btnChapter.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnChapTemp = btnChapter;
                // The verse count is the number of verse rows the database returns for this book
                // and chapter.
                addVerseInLayout(linlayVerseRoot, databaseHelperBible.getVerseDetailsFromDB(bookId, (i + 1)).size());
            }
            btnChapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the chapter number, not a book id.
                    int idOfBook = Integer.parseInt(v.getTag().toString()) ;
                    chapID = idOfBook;
                    if(btnChapTemp != null)
                    {
                        btnChapTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnChapTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                    }
                    Button btnP = (Button)v;
                    btnP.setBackgroundResource(R.drawable.layout_chk);
                    btnP.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnChapTemp = btnP;
                    verseID = 1; //reset verse
                    addVerseInLayout(linlayVerseRoot, databaseHelperBible.getVerseDetailsFromDB(bookId, chapID).size());
                }
            });
            linlayRootChapter.addView(view1);
        }
    }

    /**
     * Creates one button per verse, tagged 1..verseCount. Selecting a verse only records verseID
     * and rebuilds nothing; Done reads it later.
     */
    private void addVerseInLayout(LinearLayout linlayRootVerse, int verseCount) {
        linlayRootVerse.removeAllViews();
        for(int i = 0; i < verseCount; i++)
        {
            View view1 = ((LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_linlay_item,null);
            final Button btnVerse = view1.findViewById(R.id.btn_book);
            btnVerse.setText("Verse "+(i+1));
            btnVerse.setTag(i+1);
            if(verseID == (i+1))
            {
                btnVerse.setBackgroundResource(R.drawable.layout_chk);
                btnVerse.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnVerseTemp = btnVerse;
            }
            btnVerse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idOfBook = Integer.parseInt(v.getTag().toString()) ;
                    verseID = idOfBook;
                    if(btnVerseTemp != null)
                    {
                        btnVerseTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnVerseTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                    }
                    Button btnP = (Button)v;
                    btnP.setBackgroundResource(R.drawable.layout_chk);
                    btnP.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnVerseTemp = btnP;
                }
            });
            linlayRootVerse.addView(view1);
        }
    }
    /**
     * Sets the search dialog's testament and books, which the Done button reads. The list behind
     * keeps its own testamentId and books for onItemClick.
     */
    private void setOldTestament(){
        searchTestamentId = 1;
        btn_OldTestament.setBackgroundResource(R.drawable.layout_chk);
        btn_NewTestament.setBackgroundResource(R.drawable.layout_unchk);
        btn_OldTestament.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        btn_NewTestament.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));

        // Books are reloaded on every switch. addBookInLayout then moves bookId to this
        // testament's first book if the current id lies outside its range.
        searchBooks = databaseHelperBible.getBookNameAndIDFromDB(searchTestamentId);
        addBookInLayout(linlayBookRoot,searchBooks);
    }
    /**
     * The testament-2 counterpart of setOldTestament, differing only in the id 2 and which button
     * is highlighted.
     */
    private void setNewTestament(){
        searchTestamentId = 2;
        btn_OldTestament.setBackgroundResource(R.drawable.layout_unchk);
        btn_NewTestament.setBackgroundResource(R.drawable.layout_chk);
        btn_OldTestament.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        btn_NewTestament.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));

        searchBooks = databaseHelperBible.getBookNameAndIDFromDB(searchTestamentId);
        addBookInLayout(linlayBookRoot,searchBooks);
    }

}
