/*
 * Shows the user's saved favorite verses in a vertical list loaded through DatabaseHelper, with a
 * background colour taken from the stored reading mode and a banner ad below. A long press on a
 * row is caught by a gesture detector that onInterceptTouchEvent feeds. It starts an action mode
 * whose custom bar is inflated in onCreateActionMode. myToggleSelection then marks that row and
 * binds the share and delete icons to its position. Sharing or deleting ends the action mode,
 * clears the adapter's selection and shows the support action bar again, which onPrepareActionMode
 * had hidden.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.data.Favorite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements ActionMode.Callback, RecyclerView.OnItemTouchListener, FavoriteRecycleViewAdapter.OnItemClickListener {
    private View view;
    private DatabaseHelper dbHelper;
    /**
     * The same list object is handed to the adapter, so removing from it and calling
     * notifyDataSetChanged updates the rows on screen.
     */
    private ArrayList<Favorite> arrFavorite;
    private RecyclerView recyclerView;
    private FavoriteRecycleViewAdapter recyleViewAdapter;
    private RelativeLayout linlay_favorite_list_bg;
    private TextView txtvwFavEmpty;

    /**
     * Non-null only while the selection bar is showing; the long-press handler checks it so that a
     * second action mode is never started.
     */
    private ActionMode actionMode;
    private TextView mActionModeTitleTextView;
    private ImageView mActionImageViewShare;
    private ImageView mActionImageDelete;
    private Activity mActivity;
    private GestureDetectorCompat gestureDetector;

    private Toolbar toolbar;


    public FavoritesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached activity is later used for the gesture detector, the database context and the
        // toasts.
        this.mActivity = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.favorite_list, null);
        initialiseView();
        return view;
    }

    private void initialiseView(){
        if(((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.favorites));
        }
        linlay_favorite_list_bg = view.findViewById(R.id.linlay_favorite_list_bg);
        // The preferences file and the key are both named READING_MODE; when nothing is stored,
        // the day-mode string is used.
        String currentReadingMode =  getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).getString(TestamentListFragment.READING_MODE,getActivity().getString(R.string.reading_mode_day));

        gestureDetector = new GestureDetectorCompat(mActivity,new RecyclerViewOnGestureListener());

        //initialise UI components
        recyclerView = view.findViewById(R.id.recyclerView);
        txtvwFavEmpty = view.findViewById(R.id.txtvwFavEmpty);
        // Registering the fragment means every touch on the list passes through
        // onInterceptTouchEvent and reaches the gesture detector.
        recyclerView.addOnItemTouchListener(this);

        //fetch favorite verses from db
        dbHelper = new DatabaseHelper(mActivity.getApplicationContext());
        arrFavorite = dbHelper.getAllFavorites();
        recyleViewAdapter = new FavoriteRecycleViewAdapter(arrFavorite, getActivity(), this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.scrollToPosition(0);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(recyleViewAdapter);
        // The empty-list message is shown when the query returns null or no rows; for example,
        // zero favorites leaves only txtvwFavEmpty visible.
        if(arrFavorite == null || arrFavorite.size() == 0){
            txtvwFavEmpty.setVisibility(View.VISIBLE);
        }
        else{
            txtvwFavEmpty.setVisibility(View.GONE);
        }
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Any stored mode other than the day string, compared ignoring case, gets the dark reading
        // background.
        if(currentReadingMode.equalsIgnoreCase(getActivity().getString(R.string.reading_mode_day))){
            linlay_favorite_list_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.whiteColor));
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.whiteColor));
            adView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));


        }
        else{
            linlay_favorite_list_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
            adView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blackColor_readingmode));

        }
    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public void onLongPress(MotionEvent e) {
            // With no items there is nothing to select, so the press is passed on without opening
            // the bar.
            if(recyleViewAdapter.getItemCount() == 0){
                super.onLongPress(e);
                return;
            }
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // long press on empty space below the items
            if(view == null){
                super.onLongPress(e);
                return;
            }
            // While a bar is already open, further long presses are ignored so the share and
            // delete icons stay bound to the first chosen row.
            if(actionMode != null){
                return;
            }
            int idx = recyclerView.getChildPosition(view);
            // The next line needs mActionModeTitleTextView, which onCreateActionMode fills while
            // the mode is being started.
            actionMode = getActivity().startActionMode(FavoritesFragment.this);
            mActionModeTitleTextView.setText("" + getString(R.string.favorites));
            myToggleSelection(idx);
            super.onLongPress(e);
        }
    }

    /**
     * id is the adapter position, and both listeners capture it; for example, long-pressing row 2
     * makes delete remove arrFavorite.get(2).
     */
    private void myToggleSelection(final int id){
        recyleViewAdapter.toggleSelection(id);
        mActionImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction(id);
            }
        });
        mActionImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is removed by book, chapter and verse before the list entry,
                // because the get(id) calls need the item still in place.
                dbHelper.deleteFromFavorite(arrFavorite.get(id).getBook(), arrFavorite.get(id).getChapter(), arrFavorite.get(id).getVerse());
                Toast.makeText(mActivity, "Deleted from Favorite list successfully", Toast.LENGTH_SHORT).show();
                arrFavorite.remove(id);
                recyleViewAdapter.notifyDataSetChanged();
                // finish leads to onDestroyActionMode, and the same fields are also reset just
                // below.
                actionMode.finish();
                if(arrFavorite == null || arrFavorite.size() == 0){
                    txtvwFavEmpty.setVisibility(View.VISIBLE);
                }
                actionMode = null;
                recyleViewAdapter.clearSelections();
                ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            }
        });
    }

    private void shareAction(int id){

        // The shared text takes the form "<text> (<book> <chapter>:<verse>)".
        String textToShare = arrFavorite.get(id).getText()
                +" ("+arrFavorite.get(id).getBook() + " " + arrFavorite.get(id).getChapter() +":"+ arrFavorite.get(id).getVerse()+")";

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,textToShare);
        // A chooser lets the user pick the receiving app each time rather than using a default.
        startActivity(Intent.createChooser(sharingIntent, "Share with"));

        actionMode.finish();
        actionMode = null;
        recyleViewAdapter.clearSelections();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the gesture detector only watches the touches, and the list still
        // handles its own scrolling and taps.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This runs however the mode ends, including when the bar is closed by the user, so the
        // selection and the action bar are restored there as well.
        actionMode = null;
        recyleViewAdapter.clearSelections();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The custom view replaces the default bar content; its title and icons are kept in fields
        // for the long-press handler and myToggleSelection.
        View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.favorite_action_mode_view, null);
        actionMode.setCustomView(actionBarView);
        mActionModeTitleTextView = actionBarView.findViewById(R.id.tv_am_title);
        mActionImageViewShare = actionBarView.findViewById(R.id.iv_share);
        mActionImageDelete = actionBarView.findViewById(R.id.iv_delete);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if(((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }
        // The support action bar is hidden so only the selection bar shows; returning false
        // reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // No menu items are added, so clicks are handled by the listeners on the share and delete
        // images instead.
        return false;
    }

    /**
     * Single taps on a row do nothing; only a long press starts selection.
     */
    @Override
    public void onItemClick(int position) {
    }
}
