/*
 * Copies a prebuilt SQLite file from the app's assets into the databases directory and then serves
 * random verses, favorites and notes from it. The constructor works out DB_PATH, copies the asset
 * only if no file exists yet, and then opens and closes the helper once. The generic wrappers run
 * directly on the helper's writable connection. The daily-verse path instead opens its own
 * connection in mDataBase. A schema version bump only sets mNeedUpdate, and updateDataBase must
 * then be called to swap the file. Many methods close the helper when they finish, and the next
 * getReadableDatabase or getWritableDatabase call reopens it.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.dortera.theholybible_malayalam.Note.Note;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.data.Favorite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This is static and set again by each constructor; every file operation joins it with
     * DB_NAME.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "vv.aaa";
    private static final int DB_VERSION = 1;

    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * onUpgrade sets it and updateDataBase clears it.
     */
    private boolean mNeedUpdate = false;


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // From API 17 the path comes from applicationInfo.dataDir; older builds use the package
        // name to form the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
         this.mContext = context;
        // The copy must run before getReadableDatabase. Otherwise the helper would first create an
        // empty file, checkDataBase would then see it exists, and the asset would never be copied.
        copyDataBase();
        this.getReadableDatabase();
        close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old file stays in use until updateDataBase runs.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }


    public int update(String tableName, ContentValues cv, String strCondition, String[] arrayCondition) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.update(tableName, cv, strCondition, arrayCondition);
    }

    /**
     * The query must yield one row with one numeric column, e.g. "SELECT COUNT(*) FROM note".
     * DatabaseUtils.longForQuery throws if there is no row.
     */
    public long countRows(String query) {
        final SQLiteDatabase db = this.getWritableDatabase();
        long count = DatabaseUtils.longForQuery(db, query, null);
        return count;
    }

    public long insert(String tableName, ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.insert(tableName, null, cv);
    }

    public long delete(String tableName, String strCondition, String[] arrayCondition) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(tableName, strCondition, arrayCondition);
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.rawQuery(query, selectionArgs);
    }

    public Cursor query(String table, String[] selectionColumns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.query(table, selectionColumns, whereClause, whereArgs, groupBy, having, orderBy);
    }

    public void updateDataBase() throws IOException {
        if (mNeedUpdate) {
            // copyDataBase copies only when no file exists, so the file is deleted first. The
            // favorite and note tables live in the same file, so they are replaced by the asset's
            // copies.
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();
            copyDataBase();
            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() {
        if (!checkDataBase()) {
            // Opening first makes SQLiteOpenHelper create the databases directory so
            // FileOutputStream can write there. Closing before the copy stops the open connection
            // from holding the file that is being overwritten.
            this.getReadableDatabase();

            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // The IOException becomes an unchecked Error, which escapes the constructor.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies 1 KB at a time; read returns -1 at end of stream, which ends the loop.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {
        // This connection is separate from the helper's; close() shuts both.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    //This method use to get today's bible verse from data base and return it.
    public String getTodayBibleVerse() {
        String verse = null;
        try {
            GetRandomNo();
            openDataBase();
            // The rowid is an int built into the SQL text, so no quoting is involved. Since rowid
            // is unique, at most one row matches and its first column is trimmed. If no row
            // matches or any step throws, the method returns null.
            String query = "SELECT * FROM Verses1 where rowid=" + GetRandomNo();
            Cursor cursor = mDataBase.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    verse = (cursor.getString(0)).trim();
                } while (cursor.moveToNext());
            }
            cursor.close();
            mDataBase.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return verse;
    }

    //This method use to get random no assigned to it and return it.
    public int GetRandomNo() {
        int versesCount;
        versesCount = Integer.parseInt(mContext.getString(R.string.bible_verse_count));
        Random random = new Random();
        // nextInt(n) gives 0 to n-1, so adding 1 gives 1 to n; with a count of 5 the result is 1
        // to 5. A count of zero or less makes nextInt throw IllegalArgumentException.
        int randomNumbers = random.nextInt(versesCount - 1 + 1) + 1;
        return randomNumbers;
    }


    public ArrayList<Favorite> getAllFavorites() {
        ArrayList<Favorite> favoriteList = new ArrayList<Favorite>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Columns are read by their position in this select list, so changing the order here
            // means changing the getters below.
            Cursor crs = db.rawQuery("SELECT book,Chapter,Verse,Text,Date FROM favorite", null);
            if (crs.moveToFirst()) {
                do {
                    Favorite obj = new Favorite();
                    obj.setBook(crs.getString(0));
                    obj.setChapter(crs.getInt(1));
                    obj.setVerse(crs.getInt(2));
                    obj.setText(crs.getString(3));
                    obj.setDate(crs.getString(4));
                    favoriteList.add(obj);
                } while (crs.moveToNext());
            }
            crs.close();
            // This closes the helper's shared connection; the next call reopens it.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favoriteList;
    }
//This is for get all notes and arrange in order and return it.

    public ArrayList<Note> getNoteList() {
        ArrayList<Note> noteList = new ArrayList<Note>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // CreatedDate is stored as fixed-width yyyyMMddHHmmss digits by insertIntoNoteList and
            // UpdateNote, so descending text order gives newest first.
            Cursor crs = db.rawQuery("SELECT * FROM note order by CreatedDate DESC;", null);
            // getColumnIndex returns -1 for a missing column, and reading that index then throws
            // into the catch block, which yields an empty or partly filled list.
            int titleIndex = crs.getColumnIndex("Title");
            int contentIndex = crs.getColumnIndex("Content");
            int idIndex = crs.getColumnIndex("Id");
            int createdDateIdex = crs.getColumnIndex("CreatedDate");
            if (crs.moveToFirst()) {
                do {
                    Note obj = new Note();
                    obj.setTitle(crs.getString(titleIndex));
                    obj.setContent(crs.getString(contentIndex));
                    obj.setId(crs.getInt(idIndex));
                    obj.setCreatedDate(crs.getString(createdDateIdex));
                    noteList.add(obj);
                } while (crs.moveToNext());
            }
            crs.close();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noteList;
    }

    public int checkIfAddedToFavorite(String book, int chapter, int verse) {
        Cursor cursor;
        int int_ret = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM favorite where Book=? and Chapter=? and Verse=?",
                    new String[]{book, String.valueOf(chapter), String.valueOf(verse)});
            // The result is the number of matching rows, not a flag. It is 0 when there is no
            // match or on error, and it can exceed 1 because insertIntoFavorite does not check for
            // duplicates.
            int_ret = cursor.getCount();
            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return int_ret;

    }

    public boolean insertIntoFavorite(String Book, int Chapter, int Verse, String Text) {
        SQLiteStatement stmt;
        boolean blnRet = false;
        try {
            Calendar calndr = Calendar.getInstance();
            // Stored as display text: day, short month name in the default locale, year, 12-hour
            // time and an AM/PM marker. It does not sort by time as text.
            SimpleDateFormat mm_dd_yyyy = new SimpleDateFormat("dd" + " " + "MMM" + " " + "yyyy" + " " + "hh:mm" + " " + "aa");
            String CDate = mm_dd_yyyy.format((calndr.getTime()));
            stmt = this.getWritableDatabase().compileStatement("INSERT INTO favorite (Book,Chapter,Verse,Text,Date) values(?,?,?,?,?)");
            stmt.bindString(1, Book);
            stmt.bindLong(2, Chapter);
            stmt.bindLong(3, Verse);
            stmt.bindString(4, Text);
            stmt.bindString(5, CDate);
            // executeInsert returns the new row id, or -1 on failure.
            if (stmt.executeInsert() != -1)
                blnRet = true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnRet;
    }

    //This is for get all items from favorite
    public boolean getAllFromFavorite(String Book, int Chapter, int Verse, String Text) {
        SQLiteStatement stmt;
        boolean blnRet = false;
        try {
            Calendar calndr = Calendar.getInstance();
            SimpleDateFormat mm_dd_yyyy = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String CDate = mm_dd_yyyy.format((calndr.getTime()));
            stmt = this.getWritableDatabase().compileStatement("Select * favorite ");
            stmt.bindString(1, Book);
            stmt.bindLong(2, Chapter);
            stmt.bindLong(3, Verse);
            stmt.bindString(4, Text);
            stmt.bindString(5, CDate);
            if (stmt.executeInsert() != -1)
                blnRet = true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnRet;
    }

    //This is for delete favorite items
    public void deleteFromFavorite(String Book, int Chapter, int Verse) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Every matching row is deleted, duplicates included.
            db.execSQL("DELETE FROM favorite WHERE Book=? and Chapter=? and  Verse=?",
                    new Object[]{Book, String.valueOf(Chapter), String.valueOf(Verse)});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //To store data in to database.
    public boolean insertIntoNoteList(String Titles, String Content, String img_id, String CDate, String notetype, int autoid) {
        SQLiteStatement stmt;
        boolean blnRet = false;
        try {
            SimpleDateFormat original = new SimpleDateFormat("yyyyMMddHHmmss");
            // CDate must be in yyyyMMddHHmmss form. A parse failure is caught before anything is
            // written, and the method returns false.
            Date date = original.parse(CDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // CalenderDate keeps only the yyyyMMdd day part of the same timestamp.
            String CalenderDate = sdf.format(date);
            SQLiteDatabase db = this.getWritableDatabase();
            // A nonzero autoid rewrites the note with that Id; 0 inserts a new note and lets the
            // table assign the Id.
            if (autoid != 0) {
                stmt = db.compileStatement("UPDATE note SET Title=?,Content=?,CreatedDate=?,CalenderDate=? WHERE Id=?");
                stmt.bindString(1, Titles);
                stmt.bindString(2, Content);
                stmt.bindString(3, CDate);
                stmt.bindString(4, CalenderDate);
                stmt.bindLong(5, autoid);
            } else {
                stmt = db.compileStatement("INSERT INTO note(Title,Content,CreatedDate,CalenderDate) values(?,?,?,?)");
                stmt.bindString(1, Titles);
                stmt.bindString(2, Content);
                stmt.bindString(3, CDate);
                stmt.bindString(4, CalenderDate);
            }
            if (stmt.executeInsert() != -1)
                blnRet = true;
            close();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnRet;
    }

    //To update data notes to database.
    public void UpdateNote(String Titles, String Content, String img_id, String CDate, String notetype, int autoid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            SimpleDateFormat original = new SimpleDateFormat("yyyyMMddHHmmss");
            // The timestamp is converted the same way as in insertIntoNoteList, and a bad format
            // ends the method with nothing written.
            Date Cdate = original.parse(CDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String CalenderDate = sdf.format(Cdate);
            ContentValues values = new ContentValues();
            values.put("Title", Titles);
            values.put("Content", Content);
            values.put("CreatedDate", CDate);
            values.put("CalenderDate", CalenderDate);
            int affectedRows = db.update("note", values, "Id = ?", new String[]{String.valueOf(autoid)});
            if (affectedRows < -1)
                affectedRows = -1;
            else if (affectedRows == -1)
                affectedRows = 0;
            else
                affectedRows = 1;
            close();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This is for delete note
    public void deleteNote(String noteid) {
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            // The id is bound as a string parameter, and a note whose Id does not match is simply
            // left alone.
            db.execSQL("DELETE FROM note WHERE Id=?", new Object[]{noteid});
            close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


}
