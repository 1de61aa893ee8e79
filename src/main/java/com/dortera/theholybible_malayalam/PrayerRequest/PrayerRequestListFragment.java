/*
 * Lists the prayer requests stored under the "Prayer" node of the Firebase Realtime Database,
 * newest first, and opens PrayerRequestDialogFragment from the floating action button to add one.
 * initialiseView attaches a value listener. On the first load and on every later change to that
 * node, the listener rebuilds prayerList and tells CustomAdappter to redraw. A request posted from
 * the dialog therefore appears through that same listener. The adapter reads the prayerList field
 * on each call instead of keeping its own copy. onDestroyView detaches the listener.
 */
package com.dortera.theholybible_malayalam.PrayerRequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.NetworkStatus;
import com.dortera.theholybible_malayalam.Utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class PrayerRequestListFragment extends Fragment {
    private Context context;

    private ListView lstPrayer;
    private FloatingActionButton fab;
    private DatabaseReference mDatabase;
    private ProgressBar progressbar;
    private ArrayList<PrayerRequest> prayerList;
    private View view;
    private String strSelectedFragment;
    private CustomAdappter customAdapter;
    private ValueEventListener prayerListener;
    String font_size;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.prayerrequest_layout, null);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            strSelectedFragment = getArguments().getString("SelectedFragment");
        }
        initialiseView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Looks up every widget from the inflated view field, so it must run after inflation;
     * onCreateView calls it.
     */
    void initialiseView() {
        lstPrayer = view.findViewById(R.id.lstvwItems);
        fab = view.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        progressbar = view.findViewById(R.id.progressbar);
        mDatabase = FirebaseDatabase.getInstance().getReference();


        // Offline, this only shows a toast and hides the progress bar; the listener below is
        // attached either way.
        if (NetworkStatus.getInstance(getActivity()).isOnline() == true) {
        } else {
            Toast.makeText(getActivity(), "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
            progressbar.setVisibility(View.GONE);
        }
        prayerList = new ArrayList<PrayerRequest>();
        customAdapter = new CustomAdappter();
        lstPrayer.setAdapter(customAdapter);
        // orderByChild("createdDate") makes getChildren() iterate in ascending createdDate order,
        // which the reversal below relies on. The returned listener is kept so onDestroyView can
        // remove it.
        prayerListener = mDatabase.child("Prayer").orderByChild("createdDate").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children created at times 1, 2 and 3 fill this list as [1, 2, 3]; the loop below
                // turns prayerList into [3, 2, 1].
                List<PrayerRequest> list = new ArrayList<PrayerRequest>();
                for (DataSnapshot eventSnapshot : dataSnapshot.getChildren()) {
                    PrayerRequest post = eventSnapshot.getValue(PrayerRequest.class);
                    list.add(post);
                }
                // Newest requests first
                prayerList = new ArrayList<PrayerRequest>();
                if (list.size() > 0) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        prayerList.add(list.get(i));
                    }
                }
                // The field now points to a new list; notifyDataSetChanged makes the ListView call
                // getCount and getView again, and both read that field.
                customAdapter.notifyDataSetChanged();
                progressbar.setVisibility(View.GONE);
                // An empty node still hides the progress bar and leaves the list empty, adding
                // only a toast.
                if (prayerList == null || prayerList.size() == 0) {
                    Toast.makeText(getActivity(), "No prayer request found.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // When the listener is cancelled, the list keeps whatever it last showed.
                Toast.makeText(getActivity(), "Error occured. Please try again later", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrayerRequestDialogFragment().show(getFragmentManager(), "Dialog Fragment");
            }
        });
    }




    // The listener belongs to this view; without removal it outlives the screen.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The query is rebuilt with the same path and ordering as in initialiseView so that the
        // removal matches the registration. Change both places together.
        mDatabase.child("Prayer").orderByChild("createdDate").removeEventListener(prayerListener);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Adapter over the fragment's prayerList field. Positions index that field directly, so
     * replacing its contents must be followed by notifyDataSetChanged.
     */
    class CustomAdappter extends BaseAdapter {
        LayoutInflater inflater;

        CustomAdappter() {
            // Needs the fragment to be attached to an activity; it is built in initialiseView,
            // during onCreateView.
            this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class ViewHolder {
            TextView  txtvwPrayerName;
            TextView txtvwPrayerPostedBy;
        }


        @Override
        public int getCount() {
            return prayerList.size();
        }
        @Override
        public Object getItem(int position) {
            return prayerList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so an id does not stay with a request when the list is
            // rebuilt.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row looks up its TextViews once and stores them in a
            // ViewHolder tag, and a reused row takes them from that tag. Both branches then set
            // the text for the current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.prayer_request_item, null);
                holder.txtvwPrayerName = convertView.findViewById(R.id.tv_share_contact_name);
                holder.txtvwPrayerPostedBy = convertView.findViewById(R.id.tv_prayer_by_name);
                holder.txtvwPrayerName.setText(""+prayerList.get(position).getPrayerFor());
                // The second line reads "-<postedBy>, Posted <display date>.", where the date
                // comes from Utils.getFormattedDisplayDate given createdDate as a string.
                holder.txtvwPrayerPostedBy.setText("-"+prayerList.get(position).getPostedBy()+", Posted "+ Utils.getFormattedDisplayDate(""+prayerList.get(position).getCreatedDate())+".");
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.txtvwPrayerName.setText(""+prayerList.get(position).getPrayerFor());
                holder.txtvwPrayerPostedBy.setText("-"+prayerList.get(position).getPostedBy()+", Posted "+ Utils.getFormattedDisplayDate(""+prayerList.get(position).getCreatedDate())+".");
            }

           return convertView;
        }

    }

}
