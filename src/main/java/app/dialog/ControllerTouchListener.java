/*
 * Forwards every touch on the view it is attached to into the dialog's gesture detector, whose
 * result tells Android whether the touch was consumed.
 */
package app.dialog;

public class ControllerTouchListener implements android.view.View.OnTouchListener {
    public final VideoPlayerDialog dialog;

    public ControllerTouchListener(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        return dialog.gestureDetector.onTouchEvent(motionEvent);
    }
}
