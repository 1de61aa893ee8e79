package com.dortera.theholybible_malayalam.colorPicker;

/**
 * Holds the callback of a swatch tap in ColorPickerDialog.
 */
public class ColorPickerSwatch {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
