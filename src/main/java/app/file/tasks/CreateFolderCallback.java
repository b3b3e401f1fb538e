/*
 * Treats the text entered in an InputSheet as a new folder name under parentDir. If the name is
 * taken, the sheet stays open with a warning. Otherwise the sheet closes and the folder is
 * created, either passing the new File to the FileActionCallback or showing an error.
 */
package app.file.tasks;

import android.app.Activity;

import b.b.k.AppUtils;

import app.res.StringResources;
import app.main.callback.FileActionCallback;
import app.sheet.InputSheet;
import app.callback.ActionListener;

import java.io.File;

public class CreateFolderCallback implements ActionListener {

    public final File parentDir;
    public final Activity activity;
    public final InputSheet dialog;
    public final FileActionCallback callback;

    public CreateFolderCallback(File parentDir, Activity activity, InputSheet inputSheet, FileActionCallback callback) {
        this.parentDir = parentDir;
        this.activity = activity;
        this.dialog = inputSheet;
        this.callback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onMessage(String message) {
        // The name is used as typed, without trimming; e.g. "docs" under /sdcard becomes
        // /sdcard/docs.
        File newFile = new File(parentDir.getPath() + "/" + message);

        if (newFile.exists()) {
            AppUtils.showWarning(activity, activity.getString(StringResources.folder_already_exist));
        } else {
            // The sheet is dismissed before mkdir, so an error from a failed creation appears
            // after the sheet is gone.
            dialog.dismiss();
            //create folder
            try {
                // mkdir creates a single level only, so a name whose parent folders do not exist
                // returns false and shows the write error.
                if (newFile.mkdir()) callback.onResult(newFile);
                else AppUtils.showError(activity, activity.getString(StringResources.cannot_write_file));
            } catch (Exception e) {
                AppUtils.showError(activity, e.getMessage());
            }
        }
    }
}
