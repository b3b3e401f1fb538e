/*
 * Builds the preview bitmap for a MediaPreviewFragment on a worker thread, choosing by MIME type
 * prefix: images are decoded with twice the screen width as the size argument, videos get a
 * full-screen frame or a no-thumbnail drawable, audio gets its embedded picture, and other files
 * get a generic no-thumbnail drawable. The result goes into the fragment's bitmap field; a posted
 * UI-thread runnable then shows it, or a broken-link drawable when it is null.
 */
package app.media.preview;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import b.b.k.AppUtils;

import app.res.DrawableRes;
import app.file.util.ScreenUtils;

public class ThumbnailTask implements Runnable {

    public final MediaPreviewFragment fragment;

    public ThumbnailTask(MediaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (app.file.util.FileUtils.getMimeType(this.fragment.file).startsWith("image")) {
            this.fragment.bitmap = AppUtils.decodeSampled(this.fragment.file.getPath(), ScreenUtils.getScreenWidth(this.fragment.activity) * 2);
        } else if (app.file.util.FileUtils.getMimeType(this.fragment.file).startsWith("video")) {
            this.fragment.bitmap = ThumbnailUtils.createVideoThumbnail(this.fragment.file.getPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            // createVideoThumbnail returns null when no frame can be extracted, so the video
            // placeholder replaces it.
            if (this.fragment.bitmap == null) {
                this.fragment.bitmap = AppUtils.decodeResource(this.fragment.activity, DrawableRes.no_thumbnail_video);
            }
        } else if (app.file.util.FileUtils.getMimeType(this.fragment.file).startsWith("audio")) {
            this.fragment.bitmap = AppUtils.getEmbeddedPicture(this.fragment.activity, this.fragment.file.getPath());
        } else {
            this.fragment.bitmap = BitmapFactory.decodeResource(this.fragment.getResources(), DrawableRes.no_thumbnail_file);
        }

        this.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ThumbnailTask.this.fragment.bitmap != null) {
                    ThumbnailTask.this.fragment.imageView.setImageBitmap(ThumbnailTask.this.fragment.bitmap);
                } else {
                    ThumbnailTask.this.fragment.imageView.setImageResource(DrawableRes.ic_xxl_link_broken_gray_padding_20);
                }
            }
        });

    }

}
