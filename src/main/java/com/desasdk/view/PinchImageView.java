package com.desasdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers and pans with one while zoomed. A tap without movement or
 * zoom still fires the click listener. A new image resets the zoom.
 */
@SuppressLint("AppCompatCustomView")
public class PinchImageView extends ImageView {

    /**
     * Zoom is capped at 4 times the layout's own fit.
     */
    private static final float MAX_SCALE = 4;

    private final Matrix matrix = new Matrix();
    private final ScaleType baseScaleType;
    private final ScaleGestureDetector detector;
    private final int touchSlop;
    /**
     * Zoom relative to the layout's own scale type; 1 means not zoomed.
     */
    private float scale = 1;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after the super constructor has applied the XML scale type; during that constructor
        // this field is still null.
        baseScaleType = getScaleType();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (getDrawable() == null) {
                    return true;
                }
                // The first step starts from the matrix the scale type produced, so the image does
                // not jump when it switches to MATRIX.
                if (scale == 1) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the total zoom to 1..MAX_SCALE and turns it back into a step. At scale
                // 3.5 a pinch of 1.5 would reach 5.25, so the step becomes 4 / 3.5 ≈ 1.14.
                float factor = Math.max(1, Math.min(MAX_SCALE, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                update();
                return true;
            }
        });
    }

    /**
     * Keeps the image centred where it is smaller than the view and its edges outside the view
     * elsewhere; back at scale 1 the layout's scale type takes over again.
     */
    private void update() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // Runs after every zoom or pan step, so the edges are corrected before the matrix is
        // shown.
        matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
        // Scale reaches 1 only through the clamp above; the layout's fit then replaces the matrix.
        if (scale <= 1) {
            reset();
        }
    }

    private static float offset(float lo, float hi, float size) {
        // Narrower than the view: centre it. For example lo 10, hi 60, size 100 shifts it by 15 to
        // 25..75. Otherwise close a gap at the low edge, then at the high edge, else no shift.
        return hi - lo < size ? (size - hi - lo) / 2 : lo > 0 ? -lo : hi < size ? size - hi : 0;
    }

    private void reset() {
        scale = 1;
        // Null while ImageView's constructor sets the XML image.
        if (baseScaleType != null) {
            setScaleType(baseScaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Reset before the new image is set, so it is fitted by the base scale type and not by the
        // old matrix.
        reset();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        reset();
        super.setImageResource(resId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event first, so a pinch is tracked whatever the switch below does.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // While zoomed, a pager or scroller around must not take the drag.
                getParent().requestDisallowInterceptTouchEvent(scale > 1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means this is not a tap, so a pinch never ends in a click.
                moved = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so a slow drift still counts once it passes the
                // slop.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                // Pans only with one finger and no pinch in progress, so the two gestures never
                // move the matrix at once.
                if (scale > 1 && event.getPointerCount() == 1 && !detector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    update();
                }
                // Updated even when not panning, so the first pan step after a zoom does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Consumes every event, so this view receives the whole gesture.
        return true;
    }
}
