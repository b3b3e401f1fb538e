/*
 * Renames a file or folder to the name entered in an InputSheet. An unchanged name just closes the
 * sheet, and a name already in use shows a warning while the sheet stays open. Otherwise, if the
 * rename succeeds, the sheet closes and the new File is reported. If it fails, a general error is
 * shown and the sheet stays open.
 */
package app.file.tasks;

import android.app.Activity;

import b.b.k.AppUtils;

import app.res.StringResources;
import app.main.callback.FileActionCallback;
import app.sheet.InputSheet;
import app.callback.ActionListener;

import java.io.File;

public class RenameCallback implements ActionListener {

    public final File file;
    public final InputSheet dialog;
    public final Activity activity;
    public final FileActionCallback callback;

    public RenameCallback(File file, InputSheet inputSheet, Activity activity, FileActionCallback callback) {
        this.file = file;
        this.dialog = inputSheet;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onMessage(String message) {
        // Because of trimming, " a.txt " is compared and used as "a.txt".
        String newName = message.trim();

        if (newName.equals(file.getName())) {
            dialog.dismiss();
        } else {
            File newFile = new File(file.getParent() + File.separator + newName);
            if (newFile.exists()) {
                // The warning text is chosen by whether the item being renamed is a file or a
                // folder.
                AppUtils.showWarning(activity, activity.getString(file.isFile() ? StringResources.file_existed : StringResources.folder_already_exist));
            } else {
                //rename file
                if (file.renameTo(newFile)) {
                    dialog.dismiss();
                    callback.onResult(newFile);
                } else {
                    AppUtils.showGeneralError(activity);
                }
            }
        }
    }
}
