/*
 * Maps each animated angle onto the LoadingView's arc fields and stage flags, then redraws; during
 * the first full turn a hairline arc moves, and later turns grow and then shrink the arc.
 */
package app.loading;

import android.animation.ValueAnimator;

import com.desasdk.view.LoadingView;

public class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingView view;

    public LoadingUpdateListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!valueAnimator.isRunning()) {
            return;
        }
        float degree = (float) valueAnimator.getAnimatedValue();

        view.firstTurn = degree / 360f <= 1;
        if (view.firstTurn) {
            view.secondStage = (degree % 360) > 225;
            view.thirdStage = (degree % 360) > 315;
            view.sweepAngle = 0.1f;
            view.startAngle = degree;
        } else {
            view.secondStage = (degree / 360f) <= 2 && (degree % 360) <= 225;
            view.thirdStage = (degree / 360f) <= 2 && (degree % 360) <= 315;
            if (degree >= 810) {
                // Past 810 degrees the arc shrinks while it keeps moving
                view.startAngle = degree - 810;
                view.sweepAngle = 90 - view.startAngle;
            } else {
                // Up to 585 degrees (1.625 turns) the arc starts at 0 and sweeps degree mod 360;
                // beyond that, at 700 the sweep is 225 - (115 / 5) * 3 = 156 and the start is 700
                // - 156 - 360 = 184.
                view.sweepAngle = (degree / 360f) <= 1.625 ? degree % 360 : 225 - ((degree - 225 - 360) / 5) * 3;
                view.startAngle = (degree / 360f) <= 1.625 ? 0 : degree - view.sweepAngle - 360;
            }
        }
        view.invalidate();
    }
}
