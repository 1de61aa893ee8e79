/*
 * Builds a swatch grid in code, with no layout file, from the arguments that initialize stores.
 * initialize must run before the dialog is shown, because onCreateDialog reads everything back
 * from those arguments. Swatch size and margin are given in dp and converted to pixels with the
 * screen density. The listener is a plain field, so the caller sets it again after each creation.
 */
package com.dortera.theholybible_malayalam.colorPicker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the given colours as round swatches in rows of the given column count. A tap reports the
 * colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {
    /**
     * Argument keys written by initialize and read back in onCreateDialog.
     */
    private static final String KEY_TITLE_ID = "title_id";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED_COLOR = "selected_color";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_SIZE = "size";

    /**
     * Only a field, not part of the arguments.
     */
    private ColorPickerSwatch.OnColorSelectedListener mListener;

    public ColorPickerDialog() {
    }

    // Kept as arguments so the fragment manager can recreate the dialog with the same colours.
    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TITLE_ID, titleResId);
        bundle.putIntArray(KEY_COLORS, colors);
        bundle.putInt(KEY_SELECTED_COLOR, selectedColor);
        bundle.putInt(KEY_COLUMNS, columns);
        bundle.putInt(KEY_SIZE, size);
        setArguments(bundle);
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int[] colors = args.getIntArray(KEY_COLORS);
        int selectedColor = args.getInt(KEY_SELECTED_COLOR);
        // A column count of 0 would make the modulo below divide by zero. Clamping it to 1 puts
        // each swatch on its own row.
        int columns = Math.max(1, args.getInt(KEY_COLUMNS));
        float density = getResources().getDisplayMetrics().density;
        // Size 1 is the large swatch, 2 the small one.
        int swatchPx = (int) ((args.getInt(KEY_SIZE) == 1 ? 64 : 48) * density);
        // 8 dp on every side, e.g. 16 px at density 2.0. Adjacent swatches are therefore two
        // margins apart.
        int marginPx = (int) (8 * density);

        LinearLayout grid = new LinearLayout(requireContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(marginPx, marginPx, marginPx, marginPx);
        LinearLayout row = null;
        // A new centred row starts at every multiple of columns. With 7 colours and 3 columns,
        // rows start at 0, 3 and 6, giving 3, 3 and 1 swatches, and the short last row is centred.
        for (int i = 0; i < colors.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(requireContext());
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                grid.addView(row);
            }
            // A final copy, so each click listener reports its own colour.
            final int color = colors[i];
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            TextView swatch = new TextView(requireContext());
            swatch.setBackground(circle);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.WHITE);
            // A check marks the colour chosen now.
            swatch.setText(color == selectedColor ? "\u2713" : "");
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not kept across recreation, so it may be missing then.
                    if (mListener != null) {
                        mListener.onColorSelected(color);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchPx, swatchPx);
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            // row is never null here, because index 0 always starts a row.
            row.addView(swatch, params);
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt(KEY_TITLE_ID))
                .setView(grid)
                .create();
    }
}
