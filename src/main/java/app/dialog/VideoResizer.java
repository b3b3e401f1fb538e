/*
 * Fits the surface view to the video's dimensions within the parent layout's current size, the
 * same fit the surface callback makes when playback starts. It does nothing while the player is
 * null, as before playback starts or after it is released.
 */
package app.dialog;

import android.util.Size;

import b.b.k.AppUtils;

public class VideoResizer implements Runnable {
    public final VideoPlayerDialog dialog;

    public VideoResizer(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.mediaPlayer == null) {
            return;
        }
        AppUtils.fitVideo(new Size(dialog.parentLayout.getWidth(),
                        dialog.parentLayout.getHeight()),
                new Size(dialog.mediaPlayer.getVideoWidth(),
                        dialog.mediaPlayer.getVideoHeight()),
                dialog.surfaceView);
    }
}
