/*
 * Binds the verses of one chapter to a RecyclerView, one row per verse showing its number and
 * text. Each bind checks the verse against the favourites of the selected book to choose a
 * highlight colour. Rows that are not favourites get day or night reading-mode colours, using a
 * mode read from SharedPreferences once when the adapter is built. Font size comes from the same
 * preferences on every bind. Selection is a set of positions changed through toggleSelection and
 * shown as an overlay. Row clicks go to the OnItemClickListener given to the constructor, and
 * refreshList swaps in new favourites.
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
import com.dortera.theholybible_malayalam.data.Verse;

import java.util.ArrayList;
import java.util.List;

public class ChapterRecycleViewAdapter extends RecyclerView.Adapter<ChapterRecycleViewAdapter.MyViewHolder> {
    private List<Verse> verseLst;
    private Context mContext;
    private ArrayList<Favorite> arrFavorites;
    private OnItemClickListener listener;
    /**
     * Holds positions, not verses, and stores only selected positions, so its size is the
     * selection count; if verseLst changes, the marks stay on the same positions.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Read once in the constructor, so a reading-mode change shows only in a newly built adapter.
     */
    String mode;
    private SharedPreferences sharedPreferences;
/**
 * A favourite must have this book name, as well as the same chapter and verse, to be highlighted.
 */
private String  bookNameSel;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtvwBookName,txtvwChapterCount;
        public LinearLayout linlayTestamentItem_root,linlay_selected_hover;
        private FrameLayout framelayout_TestamentItem_root;
        public MyViewHolder(View view) {
            super(view);
            txtvwBookName = view.findViewById(R.id.txtvwBookName);
            txtvwChapterCount = view.findViewById(R.id.txtvwChapterCount);
            linlayTestamentItem_root = view.findViewById(R.id.linlayTestamentItem_root);
            linlayTestamentItem_root.setOnClickListener(this);
            linlay_selected_hover= view.findViewById(R.id.linlay_selected_hover);
            framelayout_TestamentItem_root= view.findViewById(R.id.framelayout_TestamentItem_root);

        }
        @Override
        public void onClick(View v) {
            if (v == linlayTestamentItem_root) {
                // getPosition gives the row's position at the time of the click; the listener
                // receives that index into verseLst.
                listener.onItemClick(getPosition());
            }
        }
    }

    ChapterRecycleViewAdapter(List<Verse> verse,Context context,OnItemClickListener listener,ArrayList<Favorite> arrFav,String bookNameSel) {
        verseLst = verse;
        this.mContext = context;
        this.arrFavorites = arrFav;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
        // The preferences file and the key both use the name TestamentListFragment.READING_MODE;
        // the day-mode string is the default when nothing is stored.
        sharedPreferences = mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        mode = sharedPreferences.getString(TestamentListFragment.READING_MODE,mContext.getString(R.string.reading_mode_day));
        this.bookNameSel=bookNameSel;
    }


    @Override
    public int getItemCount() {
        return verseLst.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.testament_list_item, parent, false);
        return new MyViewHolder(itemView);
        }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Verse verse= verseLst.get(position);
        holder.txtvwBookName.setText(verse.number +" " + verse.text);
        // The second TextView is hidden for verses; its size and colour are still set below.
        holder.txtvwChapterCount.setVisibility(View.GONE);
        if (selectedItems.get(position, false)) {
            holder.linlay_selected_hover.setVisibility(View.VISIBLE);
        } else {
            holder.linlay_selected_hover.setVisibility(View.GONE);
        }
        // Highlight verses saved as favourites for this book
        boolean isFavourite=false;
        // Scans every favourite on each bind without stopping early. For example, verse 5 of
        // chapter 3 is highlighted only if some favourite has bookNameSel, chapter 3 and verse 5.
        for(int i=0;i< arrFavorites.size();i++)
        {if(arrFavorites.get(i).getBook().equals(bookNameSel) && arrFavorites.get(i).getChapter()==verse.chapter.intValue() && arrFavorites.get(i).getVerse()==verse.number.intValue()) {
            holder.linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color3));
            isFavourite=true;
        }
        }
        // The size is stored as a string with a default of 18; a stored value that is not an
        // integer makes parseInt throw NumberFormatException.
        int font_size = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18"));
        holder.txtvwChapterCount.setTextSize(font_size);
        holder.txtvwBookName.setTextSize(font_size);
        // Favourite rows keep the highlight set above; only other rows get the reading-mode
        // colours.
        if(!isFavourite) {
            if(mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day))) {
                holder.linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                holder.txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                holder.txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
            }
            else
            {
                // Night mode darkens both the frame and the inner layout and makes the text white;
                // day mode sets only the inner layout to white.
                holder.framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                holder.linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                holder.txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                holder.txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                holder.framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
            }
        }
        }

    /**
     * Removes a selected position or stores an unselected one as true, so toggling position 4
     * twice takes the count from 1 back to 0. Only that row is rebound.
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
     * Rebinds every row, since any of them may be showing the overlay.
     */
    public  void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and rebinds all rows so that highlights are checked again
     * against the new favourites.
     */
    public void refreshList(ArrayList<Favorite> arrFav)
    {
        arrFavorites=arrFav;
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

}
