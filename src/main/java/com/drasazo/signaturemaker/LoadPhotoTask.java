/*
 * Decodes the cropped photo off the UI thread, using twice the screen width as the size (2160 on a
 * 1080-pixel screen). It then posts the bitmap, which may be null, to ApplyPhotoTask on the UI
 * thread.
 */
package com.drasazo.signaturemaker;

import android.graphics.Bitmap;
import android.net.Uri;

import b.b.k.AppUtils;

import app.file.util.ScreenUtils;

public class LoadPhotoTask implements Runnable {

    final MainActivity activity;
    final Uri uri;

    public LoadPhotoTask(MainActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {

        final Bitmap bitmap = AppUtils.decodeSampled(uri.getPath(), ScreenUtils.getScreenWidth(activity.activity) * 2);

        activity.activity.runOnUiThread(new ApplyPhotoTask(this, bitmap));

    }
}
