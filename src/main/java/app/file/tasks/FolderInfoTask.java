/*
 * Counts a folder's direct subfolders and files and sums their byte size off the UI thread, then
 * formats the totals into the title of an ActionSheet. Counting and sizing happen in run(); the
 * text is built and set only inside the block posted with runOnUiThread.
 */
package app.file.tasks;

import android.app.Activity;
import android.widget.TextView;

import b.b.k.AppUtils;

import app.res.StringResources;
import app.sheet.ActionSheet;
import app.file.util.FileUtils;

import java.io.File;

public class FolderInfoTask implements Runnable {

    public final File folder;
    public final Activity activity;
    public final ActionSheet dialog;

    public FolderInfoTask(File folder, Activity activity, ActionSheet actionSheet) {
        this.folder = folder;
        this.activity = activity;
        this.dialog = actionSheet;
    }

    @Override
    public void run() {
        long folders = 0;
        long files = 0;
        long size = 0;
        // A null, missing or unreadable folder leaves all three totals at zero.
        if (folder != null && folder.exists() && folder.canRead()) {
            File[] children = folder.listFiles();

            if (children != null) {
                for (File file : children) {
                    // Anything that is not a plain file counts as a folder and is sized through
                    // AppUtils.getFolderSize. For example, files of 10 and 20 bytes plus one
                    // subfolder give folders 1, files 2, and size 30 plus that subfolder's size.
                    if (file.isFile()) {
                        files++;
                        size += file.length();
                    } else {
                        folders++;
                        size += AppUtils.getFolderSize(file);
                    }
                }
            }
        }

        // The totals go into an array because the anonymous Runnable can only capture effectively
        // final locals.
        final long[] stats = new long[]{folders, files, size};
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String countText = String.format(activity.getString(StringResources.s_folders_files), "" + stats[0], "" + stats[1]);
                String folderInfo = String.format(activity.getString(StringResources.folder_info_s), folder.getName(),
                        AppUtils.formatSize(stats[2]), countText, folder.getParent(), FileUtils.formatDate(activity, folder));
                TextView titleView = dialog.titleView;
                if (titleView != null) titleView.setText(folderInfo);
            }
        });
    }
}
