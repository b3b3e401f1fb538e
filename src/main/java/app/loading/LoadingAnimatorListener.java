/*
 * Animator listener that keeps a LoadingView's animating and active flags in step with its
 * animator and resets the arc whenever the animation ends or is cancelled.
 */
package app.loading;

import android.animation.Animator;

import com.desasdk.view.LoadingView;

public class LoadingAnimatorListener implements Animator.AnimatorListener {

    public final LoadingView view;

    public LoadingAnimatorListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.animating = false;
        // End and cancel run the same reset; a cancel has already notified the finish listener
        // and cleared active, as the end follows it.
        boolean wasActive = view.active;
        view.active = false;
        if (wasActive && view.finishListener != null) {
            view.finishListener.onFinish();
        }
        // Both the end and cancel paths leave the arc at a start of 0 and a sweep of 180 before
        // redrawing.
        view.startAngle = 0;
        view.sweepAngle = 180;
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.animating = false;
        view.active = false;
        if (view.finishListener != null) {
            view.finishListener.onFinish();
        }
        view.startAngle = 0;
        view.sweepAngle = 180;
        view.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // A stop request is honoured only at a repeat boundary, so the running cycle finishes
        // before the cancel; the flag is cleared for the next run.
        if (view.stopRequested) {
            animator.cancel();
            view.stopRequested = false;
        }
    }

}
