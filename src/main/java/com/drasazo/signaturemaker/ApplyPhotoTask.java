/*
 * Runs on the UI thread once LoadPhotoTask has decoded a cropped photo. A non-null bitmap is shown
 * as the canvas background, and its path is stored under BACKGROUND_PHOTO so that applyBackground
 * reloads it later. A null bitmap shows a general error instead.
 */
package com.drasazo.signaturemaker;

import android.graphics.Bitmap;
import android.view.View;

import b.b.k.AppUtils;

public class ApplyPhotoTask implements Runnable {

    private final LoadPhotoTask loadTask;
    private final Bitmap bitmap;

    public ApplyPhotoTask(LoadPhotoTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        // apply background photo
        if (bitmap != null) {

            loadTask.activity.binding.ivBackground.setVisibility(View.VISIBLE);
            loadTask.activity.binding.ivBackground.setImageBitmap(bitmap);

            AppUtils.putString(this.loadTask.activity.activity, "BACKGROUND_PHOTO", loadTask.uri.getPath());

        } else {

            AppUtils.showError(loadTask.activity.activity, loadTask.activity.activity.getString(com.desasdk.R.string.error_general));

        }

    }
}
