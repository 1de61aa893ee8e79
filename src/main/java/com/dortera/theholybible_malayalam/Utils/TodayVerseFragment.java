/*
 * Shows one Bible verse in white text on a dark panel over a background image, with menu actions
 * to share or copy it. onCreateView inflates the layout, lets initialiseView apply the stored font
 * size and colours, then loads the image with Glide from the URL cached in
 * MainActivity.resImagUrl. When that cache is empty, the URL is fetched with UrlFetch. The verse
 * comes from the "TodayVerse" argument, or else from DatabaseHelper by way of the "MyPref"
 * preferences. strTodayVerse is the state shared with onOptionsItemSelected, so share and copy use
 * whatever text onCreateView left there.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.dortera.theholybible_malayalam.NavigationBase.UrlFetch;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TodayVerseFragment extends Fragment {
    private View view;
    private MenuItem menuShare;
    private MenuItem menu_copy;
    private ImageView imgVwBG;
    private RelativeLayout rellayTodayVerse;
    private TextView txtvwTitle, txtvwVerse;
    private SharedPreferences sharedPreferences;

    /**
     * Stays null until onCreateView sets it, and share and copy pass it on unchanged.
     */
    private String strTodayVerse = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because initialiseView finds its child views through it, so this must
        // run before initialiseView.
        view = inflater.inflate(R.layout.fragment_verse, null);

        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        initialiseView();

        imgVwBG = view.findViewById(R.id.imgVwBG);

        String bibleVerse = "";

        Glide.with(this).load(MainActivity.resImagUrl).into(imgVwBG);
        // Fetch the background image URL when none has been cached yet
        if (MainActivity.resImagUrl == "") {
            new UrlFetch() {
                @Override
                public void onPostExecute(String result) {
                    // Keeping the fetched URL in the static field lets later instances of this
                    // screen skip the fetch and load the image straight away.
                    MainActivity.resImagUrl = result;
                    // Once the user has left the screen there is no activity to load into.
                    if (getActivity() != null)
                        Glide.with(getActivity()).load(result).into(imgVwBG);
                }
            }.execute();
        }

        if (getArguments() != null) {
            strTodayVerse = getArguments().getString("TodayVerse");
        } else {
            // With no arguments, the verse comes from the database and is saved under "TodayVerse"
            // in "MyPref".
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());

            //**Get Today's Verse**//
            bibleVerse = databaseHelper.getTodayBibleVerse();

            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("TodayVerse", bibleVerse + "");
            // commit writes synchronously and returns only after the value is stored.
            editor.commit();
        }

        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Without arguments the stored value is read back, so the verse shown, shared and copied
        // is the one last saved. A verse given in the arguments is shown as given.
        if (getArguments() == null)
            strTodayVerse = sharedPreferences.getString("TodayVerse", bibleVerse);
        // strTodayVerse can still be null when arguments exist but hold no "TodayVerse" key, and
        // the text view then keeps its layout text.
        if (strTodayVerse != null) {
            txtvwVerse.setText("" + strTodayVerse);
        }

        // Loads a banner ad with a default request.
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;

    }

    /**
     * Must run after view is inflated. The font size is stored as a string, so the default "18"
     * parses to 18 and sets the verse size to 18 sp, while a non-numeric stored value makes
     * parseInt throw NumberFormatException.
     */
    void initialiseView() {
        rellayTodayVerse = view.findViewById(R.id.rellayTodayVerse);

        txtvwTitle = view.findViewById(R.id.verseTitle);
        txtvwVerse = view.findViewById(R.id.verse);

        sharedPreferences = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        int fontSize = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18"));
        txtvwVerse.setTextSize(fontSize);

        // These colours are fixed to the dark reading theme, whatever reading mode is stored.
        rellayTodayVerse.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        txtvwTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        txtvwVerse.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            // The menu is inflated only while the fragment is attached to an activity.
            getActivity().getMenuInflater().inflate(R.menu.menu_verse, menu);
            menuShare = menu.findItem(R.id.menu_share);
            menu_copy = menu.findItem(R.id.menu_copy);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);

        // Every selection returns true below, so items not handled here are also reported as
        // consumed.
        if (item.getItemId() == R.id.menu_share) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, strTodayVerse);
            // The chooser makes the user pick the target app each time, even when a default
            // exists.
            startActivity(Intent.createChooser(sendIntent, "Share with"));

        } else if (item.getItemId() == R.id.menu_copy) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", strTodayVerse);
            clipboardManager.setPrimaryClip(clipData);

            Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }


        return true;
    }
}
