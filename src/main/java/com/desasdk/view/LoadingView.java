package com.desasdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.loading.LoadingAnimatorListener;
import app.loading.LoadingUpdateListener;

/**
 * Spinning arc shown while something loads. start() starts it, stop() stops it at the end of the
 * current run; the angles are set by LoadingUpdateListener and LoadingAnimatorListener.
 */
public class LoadingView extends View {

    /**
     * active keeps start() from adding a second animator while one runs.
     */
    public boolean animating, active, stopRequested, firstTurn, secondStage, thirdStage;
    public float startAngle = 0, sweepAngle = 180;
    public OnFinishListener finishListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A round cap shows the 0.1 degree sweep of the first turn as a dot.
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Starts spinning, or keeps an already running spin going (cancelling a pending stop).
     */
    public void start() {
        // Cleared before the active check, so calling start() during a pending stop keeps the spin
        // going.
        stopRequested = false;
        if (active) {
            return;
        }
        active = true;
        // 900 degrees is where the sweep returns to 0, so each repeat starts clean.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 900);
        // One run of 900 degrees lasts 2.5 s, i.e. 360 degrees of animated value per second.
        animator.setDuration(2500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new LoadingUpdateListener(this));
        animator.addListener(new LoadingAnimatorListener(this));
        animator.start();
    }

    /**
     * Stops at the next repeat.
     */
    public void stop() {
        // Only a flag; the animator listener ends the spin when the current run repeats.
        stopRequested = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Radius inset by half the stroke, so the stroke stays inside the view. For example, a 48
        // px view with a 6 px stroke gives r = 21.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - paint.getStrokeWidth() / 2;
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), startAngle, sweepAngle, false, paint);
    }

    /**
     * Told when the spin ends or is cancelled.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
