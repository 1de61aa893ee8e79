package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The check box of the settings screen, used from XML like a plain check box.
 */
public class MerialCheckBox extends AppCompatCheckBox {

    public MerialCheckBox(Context context) {
        super(context);
    }

    public MerialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
