/*
 * Caches one video frame, chosen by index, as a JPEG and shows it on the UI thread, with the
 * default video drawable as the fallback. The index is part of the cache name, so each frame of
 * the same video is stored separately.
 */
package app.file.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import b.b.k.AppUtils;

import app.res.DrawableRes;

import java.io.File;

public class VideoFrameThumbnailTask implements Runnable {

    public final Activity activity;
    public final int index;
    public final String name, path;
    public final ImageView imageView;

    public VideoFrameThumbnailTask(Activity activity, int index, String thumbName, String videoPath, ImageView imageView) {
        this.activity = activity;
        this.index = index;
        this.name = thumbName;
        this.path = videoPath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // E.g. index 3 and name "clip" ask AppUtils.getVideoThumbnailFile for 3_clip.jpg.
        final File thumbFile = AppUtils.getVideoThumbnailFile(this.activity, index + "_" + name + ".jpg");

        if (!thumbFile.exists()) {
            Bitmap bitmap = AppUtils.getVideoFrame(this.activity, path, index);
            if (bitmap != null) {
                AppUtils.saveJpeg(thumbFile, bitmap);
                // The bitmap is recycled after saving, because display reads the cached file.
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
