/*
 * Decodes the PhotoBrowserFragment's file into a bitmap, passing the screen width to
 * AppUtils.decodeSampled, and shows it in the fragment's image view, or a broken-link drawable
 * when the result is null. It is meant to run on a worker thread.
 */
package app.media.preview;

import android.graphics.Bitmap;

import b.b.k.AppUtils;

import app.res.DrawableRes;
import app.file.util.ScreenUtils;

public class BitmapLoaderTask implements Runnable {

    public final PhotoBrowserFragment fragment;

    public BitmapLoaderTask(PhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Bitmap loaded = AppUtils.decodeSampled(this.fragment.file.getPath(), ScreenUtils.getScreenWidth(this.fragment.activity));
        // View changes must happen on the UI thread, so the result is handed over through
        // runOnUiThread; loaded is final so the inner Runnable can capture it.
        this.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loaded != null) {
                    BitmapLoaderTask.this.fragment.imageView.setImageBitmap(loaded);
                } else {
                    BitmapLoaderTask.this.fragment.imageView.setImageResource(DrawableRes.ic_xxl_link_broken_gray_padding_20);
                }
            }
        });
    }

}
