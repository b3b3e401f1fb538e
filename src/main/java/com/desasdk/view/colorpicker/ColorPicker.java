package com.desasdk.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue ring around a centre split into the old colour (left half) and the new colour (right half).
 * The ring picks the pure hue; the linked bars turn it into the new centre colour.
 */
public class ColorPicker extends View {

    /**
     * Red appears at both ends so the sweep closes without a seam at 0 degrees.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    /**
     * Pure hue under the ring's pointer.
     */
    public int color = Color.RED;
    /**
     * Each bar is optional; a null bar is skipped when colours are computed.
     */
    public ValueBar valueBar;
    public SVBar svBar;
    public OpacityBar opacityBar;
    private float hue;
    /**
     * Old colour in the left half of the centre, new colour in the right half.
     */
    private int oldCenterColor, newCenterColor;
    private OnColorChangedListener listener;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    public void setNewCenterColor(int color) {
        newCenterColor = color;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The new centre colour.
     */
    public int getColor() {
        return newCenterColor;
    }

    /**
     * Moves the ring and the linked bars to the colour, shows it as the new centre and reports it.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        setHue(hsv[0]);
        if (svBar != null) {
            // One strip covers saturation and value. Saturation 0..1 maps to 0..0.5 and value 1..0
            // maps to 0.5..1. For example, s 0.4 and v 1 give 0.2; s 1 and v 0.6 give 0.7.
            svBar.pos = hsv[1] < hsv[2] ? hsv[1] / 2 : 1 - hsv[2] / 2;
        }
        if (valueBar != null) {
            // Full value sits at the left; for example, v 0.75 gives 0.25.
            valueBar.pos = 1 - hsv[2];
        }
        if (opacityBar != null) {
            // For example, alpha 255 gives 1 and alpha 51 gives 0.2.
            opacityBar.pos = Color.alpha(color) / 255f;
        }
        // Called to give each bar its new base colour. The given colour is reported as is, not the
        // bars' recomputed one.
        applyBars();
        report(color);
    }

    private void setHue(float degrees) {
        // atan2 gives -180..180; adding 360 maps, for example, -90 to 270, keeping the hue in
        // 0..360.
        hue = (degrees + 360) % 360;
        color = Color.HSVToColor(new float[]{hue, 1, 1});
        invalidate();
    }

    /**
     * Passes the hue through the linked bars (SV or value, then opacity) and returns the result.
     */
    private int applyBars() {
        int c = color;
        // The order matters: each bar's base is the previous bar's output. If both SV and value
        // bars are linked, both are applied.
        c = svBar == null ? c : svBar.apply(c);
        c = valueBar == null ? c : valueBar.apply(c);
        return opacityBar == null ? c : opacityBar.apply(c);
    }

    private void report(int c) {
        setNewCenterColor(c);
        if (listener != null) {
            listener.onColorChanged(c);
        }
    }

    /**
     * Called after a ring or bar touch.
     */
    void changed() {
        // Package-private so the bars can call it.
        report(applyBars());
    }

    private float radius() {
        // Inset by the full stroke, not half, so the pointer circle of radius t drawn on the ring
        // stays inside the view.
        return Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the free side follows the bounded one.
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // If both modes are UNSPECIFIED the width size is used, which may be 0.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w
                : MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? h : Math.min(w, h);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sweep starts at 3 o'clock and runs clockwise (y points down). This matches the atan2
        // angle used for the hue in the touch and draw code, so red is at 0 degrees.
        ring.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        // For example, a 280 px square gets a 20 px ring.
        ring.setStrokeWidth(Math.min(w, h) / 14f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, t = ring.getStrokeWidth(), r = radius();
        canvas.drawCircle(cx, cy, r, ring);
        float px = cx + r * (float) Math.cos(Math.toRadians(hue)), py = cy + r * (float) Math.sin(Math.toRadians(hue));
        fill.setColor(Color.WHITE);
        canvas.drawCircle(px, py, t, fill);
        fill.setColor(color);
        canvas.drawCircle(px, py, t * 0.75f, fill);
        // The centre disc has half the ring's radius; touches inside it are ignored below.
        RectF centre = new RectF(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2);
        fill.setColor(oldCenterColor);
        // The sweep from 90 to 270 runs from the bottom through the left to the top, i.e. the left
        // half.
        canvas.drawArc(centre, 90, 180, true, fill);
        fill.setColor(newCenterColor);
        canvas.drawArc(centre, 270, 180, true, fill);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps scrolling parents from taking the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int action = event.getActionMasked();
        // The centre is not part of the ring.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && Math.hypot(dx, dy) > radius() / 2) {
            setHue((float) Math.toDegrees(Math.atan2(dy, dx)));
            changed();
        }
        return true;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Horizontal gradient strip linked to a picker; a touch moves its pointer and makes the picker
     * recompute and report the new centre colour.
     */
    public abstract static class Bar extends View {

        /**
         * Pointer position, 0 at the left to 1 at the right.
         */
        float pos;
        int baseColor = Color.RED;
        ColorPicker picker;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * The starting pointer position is chosen by each subclass.
         */
        public Bar(Context context, AttributeSet attrs, float pos) {
            super(context, attrs);
            this.pos = pos;
        }

        /**
         * Colour at a position of the gradient built from baseColor.
         */
        abstract int at(float pos);

        public void setColorPicker(ColorPicker colorPicker) {
            picker = colorPicker;
        }

        public void setColor(int baseColor) {
            this.baseColor = baseColor;
            invalidate();
        }

        /**
         * Also stores the colour as the base, so the strip redraws with the colour passed down the
         * chain.
         */
        int apply(int color) {
            setColor(color);
            return at(pos);
        }

        private float knob() {
            // The knob radius is half the height, capped at 12 dp.
            return Math.min(getHeight() / 2f, 12 * getResources().getDisplayMetrics().density);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A wrap_content strip is as high as its pointer.
            int height = Math.round(24 * getResources().getDisplayMetrics().density);
            // A wrap_content width takes all the space offered.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The pointer runs from k to width - k, so the knob stays inside. For a 300 px width
            // and k 12, pos 0.5 puts it at 150.
            float k = knob(), cy = getHeight() / 2f, right = getWidth() - k, x = k + pos * (right - k);
            paint.setColor(Color.BLACK);
            // Drawn from three samples, so the strip is linear between them.
            paint.setShader(new LinearGradient(k, 0, right, 0, new int[]{at(0), at(0.5f), at(1)}, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(k, cy - k / 2, right, cy + k / 2), k / 2, k / 2, paint);
            paint.setShader(null);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(x, cy, k, paint);
            paint.setColor(at(pos));
            canvas.drawCircle(x, cy, k * 0.75f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float k = knob();
            // Inverse of the mapping in onDraw, clamped to 0..1. Every action moves it, including
            // up.
            pos = Math.max(0, Math.min(1, (event.getX() - k) / (getWidth() - 2 * k)));
            invalidate();
            // Without a picker the pointer moves but no colour is reported.
            if (picker != null) {
                picker.changed();
            }
            return true;
        }
    }
}
