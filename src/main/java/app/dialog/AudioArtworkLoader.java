/*
 * Loads the embedded picture of the dialog's media file off the UI thread, then hands the bitmap
 * to the UI thread to show it in the given image view.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import b.b.k.AppUtils;

public class AudioArtworkLoader implements Runnable {
    public final VideoPlayerDialog dialog;
    public final ImageView artworkView;

    public AudioArtworkLoader(VideoPlayerDialog dialog, ImageView artworkView) {
        this.dialog = dialog;
        this.artworkView = artworkView;
    }

    @Override
    public void run() {
        Bitmap artwork = AppUtils.getEmbeddedPicture(dialog.activity, dialog.path);
        // View changes must run on the UI thread, so the result is posted there; the view is made
        // visible whatever bitmap came back.
        dialog.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                artworkView.setVisibility(android.view.View.VISIBLE);
                artworkView.setImageBitmap(artwork);
            }
        });
    }
}
