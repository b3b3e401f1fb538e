/*
 * Decodes the picture for one FileListAdapter page on a background thread, scaled against the
 * screen width of the adapter's activity, then posts the result to the UI thread to replace the
 * page's placeholder. The adapter is used only to reach its activity.
 */
package app.media.adapter;

import android.graphics.Bitmap;

import b.b.k.AppUtils;

import app.res.DrawableRes;
import app.file.model.FileItem;
import app.file.util.ScreenUtils;

import com.desasdk.view.PinchImageView;

public class ThumbnailLoadTask implements Runnable {

    public final FileListAdapter adapter;

    public final FileItem file;

    public final PinchImageView imageView;

    public ThumbnailLoadTask(FileListAdapter adapter, FileItem file, PinchImageView imageView) {
        this.adapter = adapter;
        this.file = file;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        // This runs on the worker thread and touches no view; the bitmap is final so that the
        // posted Runnable can read it.
        final Bitmap thumbnail = AppUtils.decodeSampled(
                file.file.getPath(),
                ScreenUtils.getScreenWidth(adapter.activity)
        );

        // Show the decoded image on the UI thread, or a broken-link icon if decoding failed
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result from decodeSampled is the only case that shows the broken-link
                // icon.
                if (thumbnail != null) {
                    imageView.setImageBitmap(thumbnail);
                } else {
                    imageView.setImageResource(DrawableRes.ic_xxl_link_broken_gray_padding_20);
                }
            }
        });

    }

}
