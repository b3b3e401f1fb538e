/*
 * Seeks the dialog's player to the seek bar's position when the user lets go of the thumb;
 * progress changes while dragging are ignored, so one seek happens per drag.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.os.Build;
import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerDialog dialog;

    public SeekBarListener(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // From Android O the closest-frame mode is used so playback resumes at the exact bar
        // position; older versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.mediaPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
        } else {
            dialog.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
