/*
 * When playback reaches the end, resets the dialog's play/pause button to the play icon so the
 * button matches the stopped player and its next tap calls start().
 */
package app.dialog;

import android.media.MediaPlayer;

import app.res.DrawableRes;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerDialog dialog;

    public PlaybackCompletionListener(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        dialog.playPauseButton.setImageResource(DrawableRes.ic_l_play);
    }
}
