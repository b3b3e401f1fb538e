/*
 * Builds a PNG icon for an APK file and shows it in a list row, running off the UI thread as a
 * Runnable. The icon is cached under the external cache directory by apkName, so a later run for
 * the same name skips package parsing and goes straight to display. When the archive cannot be
 * parsed, a bundled default drawable is written to the cache instead. Display is always posted
 * back to the UI thread.
 */
package app.file.tasks;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import b.b.k.AppUtils;

import app.res.DrawableRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ApkThumbnailTask implements Runnable {
    public final Activity activity;
    public final String apkName, apkPath;
    public final ImageView imageView;

    public ApkThumbnailTask(Activity activity, String apkName, String apkPath, ImageView imageView) {
        this.activity = activity;
        this.apkName = apkName;
        this.apkPath = apkPath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The cache path depends only on apkName, not on apkPath; e.g. the name "app" gives
        // .thumbnails/.apk/app.png inside the external cache directory.
        final File thumbFile = new File(activity.getExternalCacheDir().getPath() + File.separator + ".thumbnails"
                + File.separator + ".apk" + File.separator + apkName + ".png");

        if (!thumbFile.exists()) {
            Bitmap bitmap;
            PackageManager pm = activity.getPackageManager();
            // Flags 0 asks only for the basic package data; a null result means the file could not
            // be read as a package.
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);

            if (info != null) {
                final ApplicationInfo appInfo = info.applicationInfo;

                //must do this
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;

                // loadIcon looks up the archive's resources through the source paths set just
                // above, so those assignments must come before this call.
                Drawable icon = appInfo.loadIcon(pm);
                // A BitmapDrawable already wraps a bitmap that can be compressed directly; other
                // drawable types are rendered onto a new ARGB_8888 bitmap at their intrinsic size.
                if (icon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    //create bitmap from drawable
                    bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The bounds must match the canvas, or the drawable would draw at whatever
                    // bounds it had before.
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
            } else bitmap = AppUtils.decodeResource(activity, DrawableRes.no_thumbnail_apk);

            // Writes only if the parent directory exists or AppUtils.makeFolder can create it.
            if (bitmap != null && AppUtils.makeFolder(thumbFile.getParentFile())) {
                try {
                    FileOutputStream out = new FileOutputStream(thumbFile);
                    // PNG keeps the icon's alpha channel, and the quality value of 100 has no
                    // effect for this lossless format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    // A failed write only logs the error, and the display step below still runs.
                    e.printStackTrace();
                }
            }
        }

        // Display runs even when nothing was cached; the loader then falls back to the default
        // image. A view whose tag names another file was recycled meanwhile and is left alone.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apkPath.equals(imageView.getTag())) {
                    AppUtils.loadThumbnail(activity, thumbFile, imageView, true, DrawableRes.no_thumbnail_apk);
                }
            }
        });
    }
}
