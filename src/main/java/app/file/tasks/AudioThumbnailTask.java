/*
 * Caches a JPEG of the picture embedded in an audio file, named thumbName plus ".jpg". It then
 * posts the cached file to AppUtils.loadThumbnail on the UI thread, with the default audio
 * drawable as the fallback. Extraction only runs when no cached file exists yet.
 */
package app.file.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import b.b.k.AppUtils;

import app.res.DrawableRes;

import java.io.File;

public class AudioThumbnailTask implements Runnable {

    public final Activity activity;
    public final String name, path;
    public final ImageView imageView;

    public AudioThumbnailTask(Activity activity, String thumbName, String audioPath, ImageView imageView) {
        this.activity = activity;
        this.name = thumbName;
        this.path = audioPath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        final File thumbFile = AppUtils.getAudioThumbnailFile(this.activity, name + ".jpg");

        if (!thumbFile.exists()) {
            Bitmap bitmap = AppUtils.getEmbeddedPicture(this.activity, path);
            if (bitmap != null) {
                AppUtils.saveJpeg(thumbFile, bitmap);
                // The bitmap is recycled once saved, because display reads the cached file rather
                // than this bitmap.
                bitmap.recycle();
            }
        }

        this.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppUtils.loadThumbnail(activity, thumbFile, imageView, true, DrawableRes.no_thumbnail_audio);
            }
        });
    }
}
