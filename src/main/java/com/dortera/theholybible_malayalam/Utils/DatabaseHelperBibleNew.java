package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortera.theholybible_malayalam.data.Book;
import com.dortera.theholybible_malayalam.data.Verse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Bible text from a prebuilt SQLite file shipped in assets (built by tools/make_data.py)
 * and copied once into the app's databases folder, so onCreate builds nothing. Tables:
 * book(id, testament, name, chapters) and verse(book, chapter, number, text).
 */
public class DatabaseHelperBibleNew extends SQLiteOpenHelper {

    private static final String DB_NAME = "bible.db";
    // The asset carries user_version 1, so the helper neither creates nor upgrades it.
    private static final int DB_VERSION = 1;

    public DatabaseHelperBibleNew(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
        copyDataBase(context, dbName);
    }

    /**
     * Only one Bible is bundled, so the name does not depend on the context.
     */
    public static String getDBName(Context context) {
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    private static void copyDataBase(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        if (dbFile.exists())
            return;
        // The databases folder does not exist before the first database is opened.
        dbFile.getParentFile().mkdirs();
        try (InputStream mInput = context.getAssets().open(dbName);
             OutputStream mOutput = new FileOutputStream(dbFile)) {
            byte[] mBuffer = new byte[8192];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0)
                mOutput.write(mBuffer, 0, mLength);
        } catch (IOException mIOException) {
            throw new Error("ErrorCopyingDataBase");
        }
    }

    /**
     * Books of one testament (1 Old, 2 New) in Bible order.
     */
    public List<Book> getBookNameAndIDFromDB(int testamentId) {
        List<Book> books = new ArrayList<>();
        Cursor crs = getReadableDatabase().rawQuery("SELECT id, name, chapters FROM book WHERE testament=? ORDER BY id",
                new String[]{String.valueOf(testamentId)});
        while (crs.moveToNext())
            books.add(readBook(crs));
        crs.close();
        return books;
    }

    /**
     * Returns null when no book has this id.
     */
    public Book getBookFromBookID(int bookId) {
        Book book = null;
        Cursor crs = getReadableDatabase().rawQuery("SELECT id, name, chapters FROM book WHERE id=?",
                new String[]{String.valueOf(bookId)});
        if (crs.moveToFirst())
            book = readBook(crs);
        crs.close();
        return book;
    }

    /**
     * Returns 0 when no book has this id.
     */
    public int getChapterCountFromBookID(int bookId) {
        Book book = getBookFromBookID(bookId);
        return book == null ? 0 : book.chapterCount;
    }

    // Note the argument order: chapter first, then book.
    public int getVerseCountFromChapterID(int chapter, int bookId) {
        Cursor crs = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM verse WHERE book=? AND chapter=?",
                new String[]{String.valueOf(bookId), String.valueOf(chapter)});
        crs.moveToFirst();
        int count = crs.getInt(0);
        crs.close();
        return count;
    }

    /**
     * The verses of one chapter in order. The list is an ArrayList because callers replace
     * entries in it.
     */
    public List<Verse> getVerseDetailsFromDB(int bookId, int chapter) {
        List<Verse> verses = new ArrayList<>();
        Cursor crs = getReadableDatabase().rawQuery("SELECT number, chapter, text FROM verse WHERE book=? AND chapter=? ORDER BY number",
                new String[]{String.valueOf(bookId), String.valueOf(chapter)});
        while (crs.moveToNext()) {
            Verse verse = new Verse();
            verse.number = crs.getInt(0);
            verse.chapter = crs.getInt(1);
            verse.text = crs.getString(2);
            verses.add(verse);
        }
        crs.close();
        return verses;
    }

    private static Book readBook(Cursor crs) {
        Book book = new Book();
        book.id = crs.getInt(0);
        book.name = crs.getString(1);
        book.chapterCount = crs.getInt(2);
        return book;
    }
}
