/*
 * A vertical strip view for picking the saturation of one colour by touch. It draws a gradient
 * from white at the top to the base colour at the bottom, with a round pointer at the chosen
 * height. The pointer's y position sets saturation as y / height, and selectPosition turns that
 * into the picked colour using the hue and value in hsvColor. setColor replaces the base colour
 * and setSaturation moves the pointer. Touches update the pointer, push the colour to an attached
 * ColorPicker and notify a listener. Saved state keeps the base HSV and the picked saturation, and
 * onSizeChanged re-applies both once the real height is known.
 */
package app.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.desasdk.view.colorpicker.ColorPicker;

public class SaturationPicker extends View {

    /**
     * Colour under the pointer: hsvColor's hue and value with the saturation given by the
     * pointer's position.
     */
    public int        color;
    /**
     * Pixel length that setSaturation scales a 0 to 1 saturation by; it becomes the view height on
     * each size change.
     */
    public float      range;
    public int        height;
    /**
     * Pointer y in pixels, from 0 at the white top down to height at full saturation.
     */
    public int        position;
    /**
     * Set on a down event and cleared on an up event; moves change the pointer only while it is
     * set.
     */
    public boolean    tracking;
    public Shader     gradient;
    public ColorPicker       colorPicker;
    /**
     * Last colour sent to the listener, so repeated moves over the same colour notify only once.
     */
    public int        lastNotifiedColor;
    public OnSaturationChangedListener saturationListener;
    /**
     * Hue, saturation and value of the colour set last; the strip runs its saturation from 0 to 1.
     */
    public final float[] hsvColor = {0, 1, 1};
    public final RectF   barRect = new RectF();
    public final Paint   barPaint = new Paint(Paint.ANTI_ALIAS_FLAG), pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the view and diameter of the pointer, 24 dp.
     */
    public final int     thickness;

    public SaturationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        thickness = Math.round(24 * getResources().getDisplayMetrics().density);
        // Until the first layout the strip has its unbounded length.
        range = height = thickness * 10;
    }

    /**
     * Saturation is y / height, capped at 1. For example, with height 480, y 120 gives 0.25 and y
     * 600 gives 1. A negative y leaves color unchanged, and a zero height gives saturation 0.
     */
    public final void selectPosition(int y) {
        if (y>=0) {
            color = Color.HSVToColor(new float[]{hsvColor[0], height == 0 ? 0 : Math.min(1, y / (float) height), hsvColor[2]});
        }
    }

    public int getColor() {
        return color;
    }

    public OnSaturationChangedListener getOnSaturationChangedListener() {
        return this.saturationListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws the bar, then a light grey disc as wide as the view, then an inner disc two thirds
        // as wide filled with the picked colour.
        canvas.drawRect(barRect, barPaint);
        pointerPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(barRect.centerX(), position, thickness / 2f, pointerPaint);
        pointerPaint.setColor(color);
        canvas.drawCircle(barRect.centerX(), position, thickness / 3f, pointerPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact spec fixes the height and an at-most spec caps it; the result is stored in height
        // for touch range checks.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Unbounded, the strip is ten pointers long.
        int heightVal  = thickness * 10;
        
        // Example: at density 3, thickness is 72 px, so an at-most spec of 500 gives min(720, 500)
        // = 500.
        if (heightMode==MeasureSpec.EXACTLY) heightVal = heightSize;
        else if (heightMode==MeasureSpec.AT_MOST) heightVal = Math.min(thickness * 10, heightSize);

        setMeasuredDimension(thickness, heightVal);
        height = heightVal;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState. setColor runs before
        // setSaturation so that the hue and value are in place before the pointer colour is
        // computed.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("parent"));
        setColor(Color.HSVToColor(bundle.getFloatArray("color")));
        setSaturation(bundle.getFloat("saturation"));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState  = super.onSaveInstanceState();
        Bundle     state       = new Bundle();
        float[]    hsv         = new float[3];
        state.putParcelable("parent", superState);
        // Stores the base colour's HSV, while the saturation saved below is the picked colour's,
        // so both can be restored.
        state.putFloatArray("color", hsvColor);
        Color.colorToHSV(color, hsv);
        state.putFloat("saturation", hsv[1]);
        return state;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        range = height;
        // The strip is half as wide as the pointer, centred under it.
        barRect.set(w / 4f, 0, w * 3 / 4f, h);
        // The pointer keeps the picked colour's saturation, also one restored before the first
        // layout.
        float[] picked = new float[3];
        // The picked saturation is read before setColor, because setColor recomputes color from
        // the old position against the new height and would overwrite it.
        Color.colorToHSV(color, picked);
        setColor(Color.HSVToColor(hsvColor));
        setSaturation(picked[1]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos;

        // Stops the parent from taking over the gesture while the strip is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);

        pos = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                // A down event outside the strip starts tracking but leaves the pointer and colour
                // unchanged.
                if (pos>=0 && pos<=height) {
                    position = Math.round(pos);
                    selectPosition(Math.round(pos));
                    if (colorPicker != null) colorPicker.setNewCenterColor(color);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                tracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    if (pos>=0 && pos<=height) {
                        position = Math.round(pos);
                        selectPosition(Math.round(pos));
                        invalidate();
                    } else if (pos<0) {
                        position = 0;
                        color    = Color.WHITE;
                        invalidate();
                    } else if (pos>height) {
                        position = height;
                        color    = Color.HSVToColor(hsvColor);
                        invalidate();
                    }
                    if (colorPicker != null) colorPicker.setNewCenterColor(color);
                }
                // Only move events notify the listener; a down event updates the ColorPicker but
                // not the listener.
                if (saturationListener!=null && lastNotifiedColor!=color) {
                    saturationListener.onSaturationChanged(color);
                    lastNotifiedColor = color;
                }
                break;
        }

        // Consumes every event so that the following moves and the up event arrive here.
        return true;
    }

    public void setColor(int color) {
        // The shader is built over the current height, so onSizeChanged calls setColor again to
        // stretch it to the laid-out size.
        int[] colors = new int[]{Color.WHITE, color};

        // Overwrites hsvColor, whose hue and value selectPosition uses for every later pick.
        Color.colorToHSV(color, hsvColor);
        this.gradient = new LinearGradient(0, 0, 0, this.height, colors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(gradient);
        selectPosition(position);
        invalidate();
    }

    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    public void setOnSaturationChangedListener(OnSaturationChangedListener listener) {
        this.saturationListener = listener;
    }

    public void setSaturation(float saturation) {
        // Example: with range 480, saturation 0.5 puts the pointer at y 240.
        position = Math.round(range*saturation);
        selectPosition(position);
        invalidate();
    }

    public interface OnSaturationChangedListener {
        void onSaturationChanged(int color);
    }
}
