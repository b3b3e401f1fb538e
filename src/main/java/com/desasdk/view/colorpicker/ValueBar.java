/*
 * Builds the value strip's colours: the base colour's HSV value is scaled by 1 - pos, so position
 * 0 keeps it and 1 gives black.
 */
package com.desasdk.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Horizontal strip from the base colour to black.
 */
public class ValueBar extends ColorPicker.Bar {

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    int at(float pos) {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // A value of 0.8 at position 0.25 becomes 0.6; hue and saturation stay the same.
        hsv[2] *= 1 - pos;
        return Color.HSVToColor(hsv);
    }
}
