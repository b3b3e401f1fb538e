/*
 * Runs on a background thread to group the host FolderPickerDialog's MediaStore rows by parent
 * folder name, writing results straight into the host's folders, itemCount, firstFile and
 * firstThumbName. Once the cursor is done it posts to the UI thread, which hides the loading view,
 * prepends an all-items entry and shows the list in a CategoryAdapter wired back to the host. When
 * nothing was found it dismisses the host with a no-items message instead. The host must have
 * created its folders list and views before starting this.
 */
package app.filebrowser;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.b.k.AppUtils;

import app.file.model.detail.FileSummary;
import app.file.util.FileUtils;
import app.media.adapter.file.CategoryAdapter;
import app.res.DimenRes;
import app.res.IdRes;
import app.res.StringResources;

import java.io.File;

public class FolderScanner implements Runnable {
    public final FolderPickerDialog host;

    public FolderScanner(FolderPickerDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Selects rows whose third query column is non-empty, newest first, so the first kept row
        // is the most recent file.
        Cursor cursor = this.host.activity.getContentResolver().query(this.host.mediaUri, this.host.queryColumns,
                this.host.queryColumns[2] + " != ''", null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(this.host.queryColumns[1]));
                File file = new File(path);
                // filterMode 2 drops SD card paths, but only when an SD card root was found; mode
                // 3 drops primary storage paths. Both use contains, so any path holding the root
                // string anywhere is dropped.
                if (this.host.filterMode == 2 && !FileUtils.isBlank(this.host.sdCardPath) && path.contains(this.host.sdCardPath)) {
                    continue;
                }
                if (this.host.filterMode == 3 && path.contains(this.host.storageRoot)) {
                    continue;
                }
                String mediaId = cursor.getString(cursor.getColumnIndex(this.host.queryColumns[0]));
                // The first kept row becomes the all-items thumbnail.
                if (this.host.firstFile == null) {
                    this.host.firstFile = file;
                    this.host.firstThumbName = mediaId;
                }
                this.host.itemCount++;
                File parent = file.getParentFile();
                // Folder name is the parent's path with the grandparent prefix removed, i.e. its
                // last segment: for /storage/emulated/0/DCIM/Camera/a.jpg the parent
                // /storage/emulated/0/DCIM/Camera loses /storage/emulated/0/DCIM/ and gives
                // Camera.
                String folderName = parent.getPath().replace(parent.getParent() + File.separator, "");
                boolean existed = false;
                // Linear search by name only, so folders in different places with the same last
                // segment share one entry and one count.
                for (int i = 0; i < this.host.folders.size(); i++) {
                    FileSummary folder = this.host.folders.get(i);
                    if (folderName.equals(folder.folderKey)) {
                        existed = true;
                        folder.count++;
                        break;
                    }
                }
                if (!existed) {
                    // A new folder starts at count 1. A folder that is exactly storageRoot or
                    // sdCardPath is labelled with its full path instead of the bare name. It is
                    // flagged selected when its name equals the host's selectedFolder.
                    this.host.folders.add(new FileSummary(folderName, (parent.getPath().equals(this.host.storageRoot) || parent.getPath().equals(this.host.sdCardPath))
                            ? parent.getPath()
                            : folderName, file, mediaId, 1, FileUtils.formatDate(this.host.activity, file), this.host.selectedFolder.equals(folderName)));
                }
            }
            cursor.close();
        }
        this.host.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips all UI work if the dialog has already gone.
                if (FolderScanner.this.host.getDialog() == null) {
                    return;
                }
                FolderScanner.this.host.dialog.findViewById(IdRes.loading).setVisibility(View.GONE);
                FolderScanner.this.host.loadingView.stop();
                if (FolderScanner.this.host.folders.size() > 0) {
                    // The all-items entry goes at index 0 with the total itemCount and the newest
                    // file as thumbnail; its key is the sentinel MediaPickerDialog uses for no
                    // folder filter.
                    FolderScanner.this.host.folders.add(0, new FileSummary("ALL_FILES_FOLDER_NAME_KEY", FolderScanner.this.host.allFolderName, FolderScanner.this.host.firstFile,
                            FolderScanner.this.host.firstThumbName, FolderScanner.this.host.itemCount,FileUtils.formatDate(FolderScanner.this.host.activity, FolderScanner.this.host.firstFile), FolderScanner.this.host.selectedFolder.equals("ALL_FILES_FOLDER_NAME_KEY")));
                    CategoryAdapter adapter = new CategoryAdapter(FolderScanner.this.host.activity, FolderScanner.this.host.folders, FolderScanner.this.host.getResources().getDimensionPixelSize(DimenRes.file_icon_size));
                    adapter.listener = FolderScanner.this.host;
                    FolderScanner.this.host.folderRecycler.setLayoutManager(new LinearLayoutManager(FolderScanner.this.host.activity));
                    FolderScanner.this.host.folderRecycler.setAdapter(adapter);
                    // Scrolls to the chosen folder's row; the all-items row is already at the top.
                    if (!FolderScanner.this.host.selectedFolder.equals("ALL_FILES_FOLDER_NAME_KEY")) {
                        for (int i = 0; i < FolderScanner.this.host.folders.size(); i++) {
                            if (FolderScanner.this.host.folders.get(i).folderKey.equals(FolderScanner.this.host.selectedFolder)) {
                                FolderScanner.this.host.folderRecycler.getLayoutManager().scrollToPosition(i);
                                break;
                            }
                        }
                    }
                } else {
                    // No rows survived the query and filters, so the picker closes and shows an
                    // info message.
                    FolderScanner.this.host.dismiss();
                    AppUtils.showInfo(FolderScanner.this.host.activity, FolderScanner.this.host.getString(StringResources.there_are_no_items));
                }
            }
        });
    }
}
