/*
 * Finishes a save on the UI thread using the path from BitmapSaveTask. A non-null path closes the
 * progress dialog, registers the file in the media store, and opens a preview. A null path keeps
 * the dialog open and shows a storage error in it.
 */
package com.drasazo.signaturemaker;


import b.b.k.AppUtils;

import app.media.preview.MediaPreviewFragment;

import java.io.File;

public class SaveResultTask implements Runnable {

    final BitmapSaveTask bitmapSaveTask;
    final String savedPath;

    public SaveResultTask(BitmapSaveTask bitmapSaveTask, String savedPath) {
        this.bitmapSaveTask = bitmapSaveTask;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {

        if (savedPath != null) {

            bitmapSaveTask.dialog.dismiss();
            // The saved file is added to the media store before the preview is shown.
            AppUtils.addToMediaStore(bitmapSaveTask.saveFileCallback.saveImageCallback.activity.activity, new File(savedPath));

            // The preview is looked up by its class-name tag, so a second save cannot stack a
            // second preview.
            if (AppUtils.isNotShowing(bitmapSaveTask.saveFileCallback.saveImageCallback.activity.getSupportFragmentManager(), MediaPreviewFragment.class.getSimpleName())) {
                new MediaPreviewFragment(new File(savedPath)).show(bitmapSaveTask.saveFileCallback.saveImageCallback.activity.getSupportFragmentManager(), MediaPreviewFragment.class.getSimpleName());
            }

        } else {

            bitmapSaveTask.dialog.showMessage(bitmapSaveTask.saveFileCallback.saveImageCallback.activity.getString(R.string.error_storage));

        }

    }
}
