/*
 * Shows a dialog listing the folders that hold rows from a MediaStore query, so the user can pick
 * one. The constructor probes once for an SD card root path. onCreateDialog then shows a loading
 * spinner and starts FolderScanner on a new thread, which writes folders, itemCount, firstFile and
 * firstThumbName on this object and builds the list adapter on the UI thread. A row tap comes back
 * through onItemClick to the FolderPickListener, and a tap on the outer layout dismisses without a
 * choice. sdCardPath, storageRoot and filterMode decide which paths the scanner skips and which
 * folders it labels with a full path.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;
import androidx.fragment.app.DialogFragment;

import app.file.model.detail.FileSummary;
import app.file.util.FileUtils;
import app.media.listener.AdapterListener;
import app.listener.pick.FolderPickListener;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleResources;

import com.desasdk.view.LoadingView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FolderPickerDialog extends DialogFragment implements AdapterListener {
    /**
     * SD card root found by the constructor, or an empty string when every probe fails;
     * FolderScanner's checks treat blank as no SD card.
     */
    public final String sdCardPath;
    public final String storageRoot = FileUtils.getStoragePath();
    public final String allFolderName;
    /**
     * Folder key currently chosen by the caller; the matching entry is built with its selected
     * flag set and is scrolled to.
     */
    public final String selectedFolder;
    public final Uri mediaUri;
    /**
     * Columns for the scanner's query, read by index: 0 is the media id, 1 the file path, and 2 a
     * column that must be non-empty for a row to be returned.
     */
    public final String[] queryColumns;
    public final FolderPickListener pickListener;
    public Dialog dialog;
    public Activity activity;
    public RecyclerView folderRecycler;
    public LoadingView loadingView;
    public ArrayList<FileSummary> folders;
    /**
     * Newest kept file from the scan (rows come newest first), with its id kept in firstThumbName;
     * both feed the all-items entry.
     */
    public File firstFile;
    public String firstThumbName;
    /**
     * Count of every kept row across all folders, shown on the all-items entry.
     */
    public int itemCount;
    /**
     * The constructor sets 1, under which FolderScanner skips nothing; 2 skips paths containing
     * sdCardPath and 3 skips paths containing storageRoot.
     */
    public int filterMode;

    public FolderPickerDialog(Uri mediaUri, String[] queryColumns, String selectedFolder, String allFolderName, FolderPickListener pickListener) {
        // Look for the removable SD card root: mount table first, then /storage/ entries, then newer mount point names
        String sdCardRoot = "";
        // Mount points from the mount table that pass the filters below; only the first one is
        // used.
        ArrayList<String> mounts = new ArrayList<>();
        String mountPath = "";
        try {
            // Reads the kernel mount table line by line; each line is space-separated with the
            // mount point in the second field.
            Process process = Runtime.getRuntime().exec("cat /proc/mounts");
            BufferedInputStream stream = new BufferedInputStream(process.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            boolean finished = false;
            do {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    stream.close();
                    finished = true;
                    break;
                }
                Log.d("FileUtils", line);
                // A line counts only when it mentions sdcard or ext, its mount point lies outside
                // the system, data, cache and persist areas, and the point contains storage plus
                // either ext or 1.
                if (line.toLowerCase().contains("sdcard") || line.toLowerCase().contains("ext")) {
                    String[] parts = line.split(" ");
                    if (parts.length >= 3 && !parts[1].contains("/system") && !parts[1].contains("/data")
                            && !parts[1].contains("/cache") && !parts[1].contains("/persist")) {
                        String mount = parts[1].trim();
                        if ((mount.contains("ext") || mount.contains("1")) && mount.contains("storage")) {
                            mounts.add(mount);
                        }
                    }
                }
            } while (process.waitFor() == 0 || process.exitValue() != 1);
            // finished is set only when the reader reaches end of stream, so leaving the loop
            // without it is logged as a failed read and mounts is ignored.
            if (!finished) {
                Log.e("FileUtils", "check mount info failed");
            } else if (mounts.size() > 0) {
                mountPath = mounts.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mount table result wins; otherwise the /storage/ listing is tried, then a second
        // mount table pass.
        if (!FileUtils.isBlank(mountPath)) {
            Log.e("FileUtils", "getSDCardRootDirectory: get by getSDCardRootDirectorySmallSize");
            sdCardRoot = mountPath;
        } else {
            String storageDir = "";
            File[] files = new File("/storage/").listFiles();
            if (files != null) {
                for (File file : files) {
                    // Takes the first directory under /storage/ that is not the primary external
                    // storage directory and whose name is exactly nine characters long and
                    // contains a hyphen.
                    if (!file.getAbsolutePath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())
                            && file.isDirectory() && file.getName().length() == 9 && file.getName().contains("-")) {
                        storageDir = file.getAbsolutePath();
                        break;
                    }
                }
            }
            if (FileUtils.isBlank(storageDir)) {
                String mountPoint = "";
                try {
                    Process process = Runtime.getRuntime().exec("cat /proc/mounts");
                    BufferedInputStream stream = new BufferedInputStream(process.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            reader.close();
                            stream.close();
                            break;
                        }
                        if (line.contains(" ") && line.contains("/storage/")) {
                            String[] parts = line.split(" ");
                            // Takes the first /storage/ mount point whose path is exactly 18
                            // characters long and contains a hyphen.
                            if (parts.length > 1 && parts[1].length() == 18 && parts[1].contains("-")) {
                                mountPoint = parts[1];
                                reader.close();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!FileUtils.isBlank(mountPoint)) {
                    Log.e("FileUtils", "getSDCardRootDirectory: get by Android11");
                    sdCardRoot = mountPoint;
                } else {
                    Log.e("FileUtils", "getSDCardRootDirectory: null");
                }
            } else {
                Log.e("FileUtils", "getSDCardRootDirectory: get by listFiles");
                sdCardRoot = storageDir;
            }
        }
        // Left as an empty string when all three probes fail.
        this.sdCardPath = sdCardRoot;
        this.filterMode = 1;
        this.itemCount = 0;
        this.mediaUri = mediaUri;
        this.queryColumns = queryColumns;
        this.selectedFolder = selectedFolder;
        this.allFolderName = allFolderName;
        this.pickListener = pickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = getActivity();
        this.dialog = AppUtils.createDialog(this.activity, StyleResources.dialog_anim_fade_in_out);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(LayoutRes.dialog_media_folder_picker);
        // The dialog is shown before the findViewById calls below.
        this.dialog.show();
        this.folderRecycler = this.dialog.findViewById(IdRes.rv);
        this.loadingView = this.dialog.findViewById(IdRes.loading_view);
        this.loadingView.setStrokeColor(Color.WHITE);
        ((LayerDrawable)this.folderRecycler.getBackground()).getDrawable(0).setColorFilter(new PorterDuffColorFilter(AppUtils.isLightTheme(this.activity) ? Color.WHITE : AppUtils.getMainColor(this.activity), PorterDuff.Mode.SRC_IN));
        // The loading overlay stays visible until FolderScanner's UI callback hides it.
        this.dialog.findViewById(IdRes.loading).setVisibility(View.VISIBLE);
        this.loadingView.start();
        // folders must exist before the scanner thread starts, since the thread adds to it
        // straight away and its UI callback later inserts the all-items entry at index 0.
        this.folders = new ArrayList<>();
        new Thread(new FolderScanner(this)).start();
        // Tapping the outer layout closes the picker without calling the pick listener.
        this.dialog.findViewById(IdRes.layout_parent).setOnClickListener(new DismissClickListener(this));
        return this.dialog;
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes folders as the adapter shows it, where index 0 is the all-items entry
        // that FolderScanner inserts.
        FileSummary folder = this.folders.get(position);
        // Selection goes to the pick listener only for entries whose selected flag is false.
        if (!folder.selected) {
            this.pickListener.onFolderPicked(folder);
            dismiss();
        }
    }
}
