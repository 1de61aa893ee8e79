/*
 * Shows a list of Book objects as RecyclerView rows, each with the book name and its chapter
 * count. Display settings come from a SharedPreferences file: the font size is applied on every
 * bind, but the day or night colors are applied only once, when a holder is created. A tap on a
 * row's inner layout sends that holder's position to the OnItemClickListener supplied by the
 * caller.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Book;

import java.util.List;

public class TestamentRecycleViewAdapter extends RecyclerView.Adapter<TestamentRecycleViewAdapter.MyViewHolder> {

    private Context mContext;
    private List<Book> bookLst;
    private OnItemClickListener listener;
    SharedPreferences sharedPreferences;
    private DatabaseHelperBibleNew databaseHelperBible;

    TestamentRecycleViewAdapter(List<Book> book, Context context, OnItemClickListener listener, DatabaseHelperBibleNew databaseHelperBible) {
        this.bookLst = book;
        this.mContext = context;
        this.listener = listener;
        // The preferences file is named by the READING_MODE constant, and the holder also reads
        // its mode value from that file under the same key.
        this.sharedPreferences = context.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        this.databaseHelperBible = databaseHelperBible;
    }

    @Override
    public int getItemCount() {
        return bookLst.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        View view = mInflater.inflate(R.layout.testament_list_item, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Book book = bookLst.get(position);
        holder.txtvwBookName.setText(book.name);
        // Appending "" turns the int into text; passing a bare int to setText would be read as a
        // string resource id.
        holder.txtvwChapterCount.setText(book.chapterCount + "");
        // The size is stored as a string, so the default is "18"; a stored value that is not
        // numeric makes parseInt throw. setTextSize(float) reads the number in sp units.
        int fontSize =  Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18"));
        holder.txtvwChapterCount.setTextSize(fontSize);
        holder. txtvwBookName.setTextSize(fontSize);

    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * It is an inner (non-static) class so the constructor and onClick can use the adapter's
     * sharedPreferences, mContext and listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtvwBookName, txtvwChapterCount;
        public LinearLayout linlayTestamentItem_root;
        private FrameLayout framelayout_TestamentItem_root;

        public MyViewHolder(View view) {
            super(view);
            txtvwBookName = view.findViewById(R.id.txtvwBookName);
            txtvwChapterCount = view.findViewById(R.id.txtvwChapterCount);
            linlayTestamentItem_root = view.findViewById(R.id.linlayTestamentItem_root);
            linlayTestamentItem_root.setOnClickListener(this);
            framelayout_TestamentItem_root = view.findViewById(R.id.framelayout_TestamentItem_root);
            // The mode is read only here and not in onBindViewHolder, so a recycled holder keeps
            // the colors it was created with even if the preference changes later.
            String mode =  sharedPreferences.getString(TestamentListFragment.READING_MODE, mContext.getString(R.string.reading_mode_day));
            // The match ignores case; any stored value other than the day string, including an
            // unknown one, takes the dark branch.
            if (mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day))) {
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_testament));
            } else {
                framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
            }

        }

        @Override
        public void onClick(View v) {
            // Only clicks on the inner LinearLayout are forwarded, and they carry the holder's
            // current list position.
            if (v == linlayTestamentItem_root)
                listener.onItemClick(getPosition());
        }
    }

}
