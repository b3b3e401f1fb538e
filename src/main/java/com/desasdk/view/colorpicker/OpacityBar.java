/*
 * Builds the opacity strip's colours: a position from 0 to 1 becomes an alpha from 0 to 255 over
 * the base colour's red, green and blue.
 */
package com.desasdk.view.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip from transparent to the opaque base colour.
 */
public class OpacityBar extends ColorPicker.Bar {

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setOpacity(int alpha) {
        // Stores the position as a fraction of 255; alpha 128 gives about 0.502, which at() rounds
        // back to 128.
        pos = alpha / 255f;
        invalidate();
    }

    @Override
    int at(float pos) {
        // Shift binds tighter than & and |, so the alpha fills the top byte; position 0.5 rounds
        // 127.5 up to 128.
        return Math.round(pos * 255) << 24 | baseColor & 0xFFFFFF;
    }
}
