/*
 * Caches the frame at index 0 of a video as a JPEG named thumbName plus ".jpg", then shows it
 * through AppUtils.loadThumbnail on the UI thread. Its cache name has no index prefix, so it is a
 * different name from the one the frame-index task uses for index 0.
 */
package app.file.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import b.b.k.AppUtils;

import app.res.DrawableRes;

import java.io.File;

public class VideoThumbnailTask implements Runnable {

    public final Activity activity;
    public final String name, path;
    public final ImageView imageView;

    public VideoThumbnailTask(Activity activity, String thumbName, String videoPath, ImageView imageView) {
        this.activity = activity;
        this.name = thumbName;
        this.path = videoPath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        final File thumbFile = AppUtils.getVideoThumbnailFile(this.activity, name + ".jpg");

        if (!thumbFile.exists()) {
            Bitmap bitmap = AppUtils.getVideoFrame(this.activity, path, 0);
            if (bitmap != null) {
                AppUtils.saveJpeg(thumbFile, bitmap);
                bitmap.recycle();
            }
        }

        this.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppUtils.loadThumbnail(activity, thumbFile, imageView, true, DrawableRes.no_thumbnail_video);
            }
        });
    }
}
