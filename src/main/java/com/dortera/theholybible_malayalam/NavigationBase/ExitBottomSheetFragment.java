package com.dortera.theholybible_malayalam.NavigationBase;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortera.theholybible_malayalam.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shown on back once the native ad has loaded: the ad and an Exit button. Dismissing the sheet
 * stays in the app.
 */
public class ExitBottomSheetFragment extends BottomSheetDialogFragment {
    private NativeAd nativeAd;

    // Used by the fragment manager when it recreates the sheet; the ad is not kept then.
    public ExitBottomSheetFragment() {
    }

    // The host is read back through getActivity(), so only the ad is kept.
    public ExitBottomSheetFragment(Activity activity, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exit_bottom_sheet, container, false);
        TextView txtvwAdHeadline = view.findViewById(R.id.txtvwAdHeadline);
        TextView txtvwAdBody = view.findViewById(R.id.txtvwAdBody);
        Button btnExit = view.findViewById(R.id.btnExit);

        // A missing ad or field shows as empty text.
        String headline = nativeAd != null ? nativeAd.getHeadline() : null;
        String body = nativeAd != null ? nativeAd.getBody() : null;
        txtvwAdHeadline.setText(headline != null ? headline : "");
        txtvwAdBody.setText(body != null ? body : "");

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                requireActivity().finish();
            }
        });
        return view;
    }
}
