/*
 * Shows a dialog for entering a prayer request and an optional name, and on POST writes the
 * request as a new child under the "Prayer" node of the Firebase Realtime Database. onCreateDialog
 * builds the dialog and keeps the two text fields. onResume runs after the dialog is shown and
 * swaps in the real POST handler, which reads those fields. An empty petition or no connection
 * leaves the dialog open with an error or a toast. POST closes it only after the write has been
 * issued.
 */
package com.dortera.theholybible_malayalam.PrayerRequest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.NetworkStatus;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrayerRequestDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog and read by the POST handler installed in onResume, so onCreateDialog
     * must have run before that handler can work.
     */
    private EditText editTextPetition;
    private EditText editTextPostedBy;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

// Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

// Inflate and set the layout for the dialog
// Pass null as the parent view because its going in the dialog layout
        View view= inflater.inflate(R.layout.dialog_prayer_request_add, null);
        editTextPetition= view.findViewById(R.id.edittxtPetition);
        editTextPostedBy= view.findViewById(R.id.edittxtPostedBy);
        // Focus starts on the petition, the only field that must be filled.
        editTextPetition.requestFocus();
        builder.setView(view);

        builder.setTitle("Add Prayer Request");
        // The positive button's handler is replaced in onResume so that validation can keep the dialog open
        builder.setPositiveButton("POST", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                PrayerRequestDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }


    @Override
    public void onResume() {
        super.onResume();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if(dialog!=null)
        {
            // By onResume the DialogFragment has already shown its dialog, so getButton returns
            // the real button rather than null.
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is rejected; text made only of spaces passes because it
                    // is not trimmed.
                    if(editTextPetition.getText().toString().length()==0)
                    {
                        editTextPetition.setError("Please enter your prayer request");
                        editTextPetition.requestFocus();
                    }
                    else {

                        if (NetworkStatus.getInstance(getActivity()).isOnline()) {
                            DatabaseReference rootRef= FirebaseDatabase.getInstance().getReference();
                            DatabaseReference prayerRef = rootRef.child("Prayer");
                            PrayerRequest prayerRequest=new PrayerRequest();
                            // An empty name is stored as "Anonymous"; otherwise the name, like the
                            // petition, is stored exactly as typed.
                            if(editTextPostedBy.getText()!=null && editTextPostedBy.getText().toString().length()>0)
                                prayerRequest.setPostedBy(editTextPostedBy.getText().toString());
                            else
                                prayerRequest.setPostedBy("Anonymous");
                                prayerRequest.setPrayerFor(editTextPetition.getText().toString());
                                // createdDate is the yyyyMMddHHmmss string read as a long, a
                                // 14-digit number whose numeric order matches time order; the list
                                // screen sorts on this field.
                                prayerRequest.setCreatedDate(Long.parseLong(getCurrentDateAndTimeInTimeStamp()));
                            // push() only generates a new unique key on the client without writing
                            // anything; the object itself is stored at Prayer/<key>.
                            String prayerID =rootRef.push().getKey();
                            prayerRef.child(prayerID).setValue(prayerRequest);
                              // The toast and dismiss follow straight after setValue is called,
                              // without waiting for the write to complete.
                              Toast.makeText(getActivity(), "Posted successfully...", Toast.LENGTH_SHORT).show();
                              dialog.dismiss();
                        } else {
                            // When offline, nothing is written and the dialog stays open with the
                            // typed text kept.
                            Toast.makeText(getActivity(), "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Formats the current time in the device's default time zone as yyyyMMddHHmmss and returns
     * that string; the caller parses it with Long.parseLong, so the pattern must produce digits
     * only.
     */
    private static String getCurrentDateAndTimeInTimeStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
         String currentDateTime = format.format(Calendar.getInstance().getTime());
        try {
            Date date = format.parse(currentDateTime);
            Timestamp timestamp = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  currentDateTime;
    }

}
