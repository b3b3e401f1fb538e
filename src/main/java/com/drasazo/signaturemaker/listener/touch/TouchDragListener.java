package com.drasazo.signaturemaker.listener.touch;

import android.view.MotionEvent;
import android.view.View;

import com.desasdk.callback.DefaultCallback;

/**
 * Drags the touched view with the finger, keeping its scaled text inside the bounds view, which is
 * its parent, and tells the callback when the drag ends.
 */
public class TouchDragListener implements View.OnTouchListener {

    public final View bounds;

    public final DefaultCallback callback;

    public float offsetX, offsetY;

    public TouchDragListener(View bounds, DefaultCallback callback) {
        this.bounds = bounds;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Offset between the view's position and the finger's raw screen point. Moves add it
            // back, so the view keeps the spot it was grabbed by instead of jumping under the
            // finger.
            offsetX = view.getX() - event.getRawX();
            offsetY = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The scale works about the view's centre, so the drawn text reaches (scale - 1) / 2 of
            // the view's size past each of its edges (less than zero when scaled down).
            float marginX = view.getWidth() * (view.getScaleX() - 1) / 2;
            float marginY = view.getHeight() * (view.getScaleY() - 1) / 2;
            // Example: width 200 at scale 1.5 gives a margin of 50, so x runs from 50 to the
            // bounds width minus 250. If bounds are narrower than that, max wins and x stays at
            // the margin.
            view.setX(Math.max(marginX, Math.min(event.getRawX() + offsetX, bounds.getWidth() - view.getWidth() - marginX)));
            view.setY(Math.max(marginY, Math.min(event.getRawY() + offsetY, bounds.getHeight() - view.getHeight() - marginY)));
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            callback.onCallback();
        }
        // Consumes every event, so the UP always reaches this listener and the view's own click
        // handling never runs.
        return true;
    }

}
