/*
 * Caches cover art at a given width: the target width is a prefix of the cache name, so each width
 * of the same track gets its own JPEG. The art is read with MediaMetadataRetriever. If the file
 * has no art, or if reading, decoding or scaling throws, the default audio drawable is scaled and
 * goes through the same save step. As a result, later runs can find a cached file and skip the
 * retriever. The result is shown on the UI thread.
 */
package app.file.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import b.b.k.AppUtils;

import app.res.DrawableRes;

import java.io.File;

public class EmbeddedArtThumbnailTask implements Runnable {

    public final Activity activity;
    public final int size;
    public final String name, path;
    public final ImageView imageView;

    public EmbeddedArtThumbnailTask(Activity activity, int thumbSize, String thumbName, String audioPath, ImageView imageView) {
        this.activity = activity;
        this.size = thumbSize;
        this.name = thumbName;
        this.path = audioPath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // E.g. size 200 and name "song" give the cache file name 200_song.jpg.
        final File thumbFile = AppUtils.getAudioThumbnailFile(activity, size + "_" + name + ".jpg");

        if (!thumbFile.exists()) {
            Bitmap bitmap;
            try {
                // cover art stored inside the audio file, or the default audio thumbnail
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                byte[] picture;
                try {
                    retriever.setDataSource(path);
                    picture = retriever.getEmbeddedPicture();
                } finally {
                    // Released before decoding, also when the file cannot be read, so the
                    // retriever is not held while the picture is processed.
                    retriever.release();
                }
                if (picture != null) {
                    bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                } else {
                    bitmap = AppUtils.decodeResource(activity, DrawableRes.no_thumbnail_audio);
                }
                // A size of zero or less keeps the picture at its decoded dimensions.
                if (size > 0) {
                    bitmap = AppUtils.scaleToWidth(bitmap, size);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = AppUtils.decodeResource(activity, DrawableRes.no_thumbnail_audio);
                if (size > 0) {
                    bitmap = AppUtils.scaleToWidth(bitmap, size);
                }
            }
            // decodeByteArray returns null for bytes it cannot decode; nothing is cached then, and
            // the loader shows its default drawable.
            if (bitmap != null) {
                AppUtils.saveJpeg(thumbFile, bitmap);
                bitmap.recycle();
            }
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppUtils.loadThumbnail(activity, thumbFile, imageView, true, DrawableRes.no_thumbnail_audio);
            }
        });
    }
}
