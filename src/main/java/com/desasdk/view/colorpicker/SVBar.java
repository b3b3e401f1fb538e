package com.desasdk.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Horizontal strip from white through the base colour to black: the left half sets the saturation,
 * the right half the value.
 */
public class SVBar extends ColorPicker.Bar {

    public SVBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0.5f);
    }

    @Override
    int at(float pos) {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // The two halves meet at pos 0.5. At pos 0.25 saturation is 0.5 with full value, and at
        // pos 0.75 saturation is full with value 0.5.
        hsv[1] = Math.min(1, pos * 2);
        hsv[2] = Math.min(1, 2 - pos * 2);
        return Color.HSVToColor(hsv);
    }
}
