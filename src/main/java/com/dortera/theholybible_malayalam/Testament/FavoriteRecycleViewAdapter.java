/*
 * Binds saved favourite verses to a RecyclerView, one row per Favorite showing book, chapter and
 * verse, the verse text and the saved date. Reading-mode colours are applied once, when each
 * ViewHolder is created, using the mode stored in SharedPreferences at that moment. The font size
 * is read again on every bind. Selection marks positions through toggleSelection and shows an
 * overlay when a row is bound. Row clicks go to the OnItemClickListener passed to the constructor.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.data.Favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRecycleViewAdapter extends RecyclerView.Adapter<FavoriteRecycleViewAdapter.MyViewHolder> {
    private List<Favorite> favoriteLst;
    private Context mContext;

    private OnItemClickListener listener;

    /**
     * Stores only selected positions, so size() is the selection count; the marks follow
     * positions, not favourites.
     */
    private SparseBooleanArray selectedItems;
    private SharedPreferences sharedPreferences;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * An inner class that uses the adapter's mContext; the constructor sets that field before
     * RecyclerView can ask for holders.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtvwBookName, txtvwVerse, txtvwDate;
        public LinearLayout linlayTestamentItem_root, linlay_selected_hover;
        public FrameLayout frameTestamentItem_root;

        public MyViewHolder(View view) {
            super(view);
            txtvwBookName = view.findViewById(R.id.txtvwBookName);
            txtvwVerse = view.findViewById(R.id.txtvwVerse);
            txtvwDate = view.findViewById(R.id.txtvwDate);
            linlayTestamentItem_root = view.findViewById(R.id.linlayTestamentItem_root);
            linlayTestamentItem_root.setOnClickListener(this);
            linlay_selected_hover = view.findViewById(R.id.linlay_selected_hover);
            frameTestamentItem_root = view.findViewById(R.id.FrameTestamentItem_root);
            // Read each time a holder is created, so existing holders keep the colours of the mode
            // in force when they were made.
            String mode = mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).getString(TestamentListFragment.READING_MODE, mContext.getString(R.string.reading_mode_day));

            if(mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day)))
            {
                txtvwVerse.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwDate.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                // Day mode gives the outer frame bg_testament; night mode makes both layers dark
                // and the text white.
                frameTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_testament));
                }
                else
                {
                    linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                    frameTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                    txtvwVerse.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                    txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                    txtvwDate.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                }
            }

        @Override
        public void onClick(View v) {
            if (v == linlayTestamentItem_root) {
                // Passes the row's position at the time of the click, an index into favoriteLst.
                listener.onItemClick(getPosition());

            }
        }
    }

    FavoriteRecycleViewAdapter(ArrayList<Favorite> favorites, Context context, OnItemClickListener listener) {
        this.favoriteLst = favorites;
        this.mContext = context;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
        // Uses the same preferences file name as ChapterRecycleViewAdapter; the adapter reads it
        // here only for the font size.
        sharedPreferences = mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return favoriteLst.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Favorite favorite = favoriteLst.get(position);
        // A favourite with chapter 3 and verse 16 shows as <book>(3:16). Concatenation turns a
        // null text or date into the word "null".
        holder.txtvwBookName.setText(favorite.getBook() + "(" + favorite.getChapter() + ":" + favorite.getVerse() + ")");
        holder.txtvwVerse.setText("" + favorite.getText());
        holder.txtvwDate.setText("" + favorite.getDate());
        if (selectedItems.get(position, false)) {
            holder.linlay_selected_hover.setVisibility(View.VISIBLE);
        } else {
            holder.linlay_selected_hover.setVisibility(View.GONE);
        }
        // The date is drawn 4 smaller than the other text, so the default of 18 gives 14; a stored
        // size that is not an integer makes parseInt throw.
        int font_size = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18"));
        holder.txtvwBookName.setTextSize(font_size);
        holder.txtvwVerse.setTextSize(font_size);
        holder.txtvwDate.setTextSize(font_size-4);



    }

    /**
     * Toggling the same position twice returns to the starting state; only that row is rebound.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Rebinds every row so that any overlay being shown is hidden.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }


    public int getSelectedItemCount() {
        return selectedItems.size();
    }

}
