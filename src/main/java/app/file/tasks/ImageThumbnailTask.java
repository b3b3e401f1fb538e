/*
 * Caches a downsampled JPEG of an image under a size-prefixed name in the external cache's .images
 * folder. It then loads that file into the view with Picasso on the UI thread, using a clock
 * placeholder while loading and a broken-link drawable on error.
 */
package app.file.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import b.b.k.AppUtils;

import app.res.DrawableRes;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageThumbnailTask implements Runnable {

    public final Activity activity;
    public final int size;
    public final String name, path;
    public final ImageView imageView;

    public ImageThumbnailTask(Activity activity, int thumbSize, String thumbName, String imagePath, ImageView imageView) {
        this.activity = activity;
        this.size = thumbSize;
        this.name = thumbName;
        this.path = imagePath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // E.g. size 128 and name "photo" give .thumbnails/.images/128_photo.jpg in the external
        // cache directory.
        final File thumbFile = new File(activity.getExternalCacheDir().getPath() + File.separator + ".thumbnails"
                + File.separator + ".images" + File.separator + size + "_" + name + ".jpg");
        if (!thumbFile.exists()) {
            Bitmap bitmap = AppUtils.decodeSampled(path, size);
            if (bitmap != null) {
                AppUtils.saveJpeg(thumbFile, bitmap);
                bitmap.recycle();
            }
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                RequestCreator request = Picasso.get().load(thumbFile);
                request.placeholder(DrawableRes.ic_xxl_clock_gray_padding_20);
                request.error(DrawableRes.ic_xxl_link_broken_gray_padding_20);
                // Tagging the request with the activity lets Picasso pause, resume or cancel all
                // of that activity's requests as a group.
                request.tag(activity);
                request.into(imageView, null);
            }
        });
    }
}
