/*
 * Writes the canvas snapshot to the saved location on a worker thread, then hands the outcome to
 * SaveResultTask on the UI thread. It first makes sure the target folder exists, then picks the
 * encoding from the file extension. It passes on the written path, or null when the folder, the
 * bitmap or the write failed.
 */
package com.drasazo.signaturemaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import b.b.k.AppUtils;

import app.file.util.FileUtils;
import app.dialog2.MessageDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveTask implements Runnable {

    final SaveFileCallback saveFileCallback;
    final File file;
    final Bitmap bitmap;
    final MessageDialog dialog;

    public BitmapSaveTask(SaveFileCallback saveFileCallback, File file, Bitmap bitmap, MessageDialog dialog) {
        this.saveFileCallback = saveFileCallback;
        this.file = file;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        Activity activity = this.saveFileCallback.saveImageCallback.activity.activity;
        String filename = file.getName();

        String savedPath = null;

        // appPath is the saved location relative to the storage path. With storage path S and
        // location S/Pictures/SignatureMaker it becomes Pictures/SignatureMaker, and it is empty
        // when the location is the storage path itself.
        String appPath = AppUtils.getSavedLocation(activity).equals(FileUtils.getStoragePath()) ?
                "" : AppUtils.getSavedLocation(activity).replaceAll(FileUtils.getStoragePath() + File.separator, "");
        boolean success = true;
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + appPath);
        if(!folder.exists()){
            // A failed mkdirs leaves success false, so nothing is written and the null path
            // reports an error.
            success = folder.mkdirs();
        }

        if (success && bitmap != null) {

            File output = new File(AppUtils.getSavedLocation(activity) + File.separator + filename);

            try {

                FileOutputStream fos = new FileOutputStream(output);
                // Only a .png name gives PNG; any other extension, such as .jpg, is written as
                // JPEG at quality 100.
                Bitmap.CompressFormat format = filename.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                boolean written = bitmap.compress(format, 100, fos);
                fos.close();
                // The path is set only after a full write and close, so a failed encoding or any
                // exception leaves it null and reports an error.
                if (written) {
                    savedPath = output.getPath();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // publish the result into UI
        this.saveFileCallback.saveImageCallback.activity.activity.runOnUiThread(new SaveResultTask(this, savedPath));

    }
}
