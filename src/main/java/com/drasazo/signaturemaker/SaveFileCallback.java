/*
 * Receives the export file chosen in the format dialog and starts the save. It shows a progress
 * dialog that cannot be cancelled, takes a snapshot of the canvas, and runs BitmapSaveTask on a
 * new thread.
 */
package com.drasazo.signaturemaker;

import android.graphics.Bitmap;

import app.main.callback.FileActionCallback;
import app.dialog2.MessageDialog;

import java.io.File;

public class SaveFileCallback implements FileActionCallback {

    final SaveImageCallback saveImageCallback;

    public SaveFileCallback(SaveImageCallback saveImageCallback) {
        this.saveImageCallback = saveImageCallback;
    }

    @Override
    public void onResult(File file) {

        MessageDialog dialog = new MessageDialog(saveImageCallback.activity.activity);
        dialog.cancelable = false;
        dialog.show();

        // The snapshot is made here on the UI thread, before the worker starts; the cache is
        // destroyed once createBitmap has read it.
        saveImageCallback.activity.binding.layoutCenter.setDrawingCacheEnabled(true);
        saveImageCallback.activity.binding.layoutCenter.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(saveImageCallback.activity.binding.layoutCenter.getDrawingCache());
        saveImageCallback.activity.binding.layoutCenter.destroyDrawingCache();

        new Thread(new BitmapSaveTask(this, file, bitmap, dialog)).start();

    }
}
