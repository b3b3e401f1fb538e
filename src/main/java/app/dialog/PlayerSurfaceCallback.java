/*
 * Starts playback once the dialog's surface exists. The first time, it builds, prepares and starts
 * a media player on the file path, fits the video to the parent layout, fills in the total time
 * and seek range, and begins the periodic progress updates. Later surface creations only attach
 * the existing player to the new surface. Changes to and destruction of the surface are ignored.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.view.SurfaceHolder;

import java.io.IOException;

import b.b.k.AppUtils;

public class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoPlayerDialog dialog;

    public PlayerSurfaceCallback(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The player is kept in the dialog, so a null field means this is the first surface and
        // playback has to be set up.
        if (dialog.mediaPlayer == null) {
            try {
                (dialog.mediaPlayer = new MediaPlayer()).setDataSource(dialog.path);
                dialog.mediaPlayer.setDisplay(surfaceHolder);
                // prepare() is synchronous and must finish before start() and before the duration
                // and video size can be read below.
                dialog.mediaPlayer.prepare();
                dialog.mediaPlayer.start();
                dialog.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(dialog));
                AppUtils.fitVideo(new Size(dialog.parentLayout.getWidth(), dialog.parentLayout.getHeight()),
                        new Size(dialog.mediaPlayer.getVideoWidth(), dialog.mediaPlayer.getVideoHeight()),
                        dialog.surfaceView);
                // Setting the base to now minus the duration makes the chronometer read the
                // duration, e.g. 90000 ms shows 01:30.
                dialog.totalTimeView.setBase(SystemClock.elapsedRealtime() - dialog.mediaPlayer.getDuration());
                // The seek bar range is in milliseconds, matching getCurrentPosition() used by the
                // progress updates and the seek listener.
                dialog.seekBar.setMax(dialog.mediaPlayer.getDuration());
                /* Progress updates repost themselves on this handler */
                Handler handler = new Handler();
                new Handler().postDelayed(new ProgressUpdater(dialog, handler), 200);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            dialog.mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
