/*
 * Every 200 ms copies the player's current position into the dialog's elapsed-time chronometer and
 * seek bar, reposting itself on the handler it was given. The loop ends at the first run after the
 * dialog's player is set to null.
 */
package app.dialog;

import android.os.Handler;
import android.os.SystemClock;

public class ProgressUpdater implements Runnable {
    public final VideoPlayerDialog dialog;
    public final Handler handler;

    public ProgressUpdater(VideoPlayerDialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (dialog.mediaPlayer != null) {
            dialog.currentTimeView.setBase(SystemClock.elapsedRealtime() -
                    dialog.mediaPlayer.getCurrentPosition());
            dialog.seekBar.setProgress(dialog.mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 200);
        }
    }
}
