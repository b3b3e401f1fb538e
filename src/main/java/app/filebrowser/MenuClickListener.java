/*
 * Builds the overflow menu of the file browser dialog: create a folder, toggle hidden items,
 * change the sort and refresh. The last three reload the owner's current folder directly, first
 * dropping its saved scroll position so the list starts at the top. Folder creation goes through
 * an InputSheet whose CreateFolderCallback reports to RefreshCallback, which reloads with a
 * HighlightCallback so the dialog's UiUpdater can scroll to the new folder and mark it. Each
 * nested class keeps a reference to the one that made it, and UiUpdater follows that chain back to
 * the dialog.
 */
package app.filebrowser;

import android.app.Activity;
import android.view.View;

import b.b.k.AppUtils;

import app.main.R;
import app.main.callback.FileActionCallback;
import app.main.callback.FileCallback;
import app.dialog2.PopupMenu;
import app.sheet.InputSheet;
import app.main.sort.DateComparator;
import app.main.sort.NameComparator;
import app.main.sort.SizeComparator;
import app.file.tasks.CreateFolderCallback;

import java.io.File;

public class MenuClickListener implements View.OnClickListener {
    /**
     * Dialog whose state every menu entry reads and reloads.
     */
    public final FileBrowserDialog owner;

    public MenuClickListener(FileBrowserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.clickFeedback(view);
        PopupMenu popupMenu = new PopupMenu(owner.activity);
        popupMenu.anchor = 4;

        // Create folder is enabled only when the current folder is writable.
        popupMenu.addItem(R.drawable.ic_plus, owner.getString(R.string.create_folder), owner.currentDir.canWrite(), new NewFolderClickListener(this));
        popupMenu.addItem(AppUtils.showsHiddenFiles(owner.activity) ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_uncheck, owner.getString(R.string.hidden_items),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the stored SHOW_HIDDEN_FILE setting, which FileLoader reads for
                        // every entry on the reload that follows.
                        AppUtils.putBoolean(owner.activity, "SHOW_HIDDEN_FILE", !AppUtils.showsHiddenFiles(owner.activity));
                        owner.scrollPositions.remove(owner.currentDir.getPath());
                        owner.loadFolder(owner.currentDir, null);
                    }
                });
        popupMenu.addItem(R.drawable.ic_sort, owner.getString(R.string.sort), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu sortMenu = new PopupMenu(owner.activity);
                sortMenu.anchor = 4;
                sortMenu.addTitle(owner.getString(R.string.sort));
                // Each sort option is disabled while its label equals sortMode, the option already
                // in use.
                sortMenu.addItem(R.drawable.ic_clock, owner.getString(R.string.date), !owner.sortMode.equals(owner.getString(R.string.date)), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        owner.sortMode = owner.getString(R.string.date);
                        // comparator and sortMode change together so the menu state matches the
                        // order shown.
                        owner.comparator = new DateComparator();
                        owner.scrollPositions.remove(owner.currentDir.getPath());
                        owner.loadFolder(owner.currentDir, null);
                    }
                });
                sortMenu.addItem(R.drawable.ic_sort_bigger, owner.getString(R.string.size), !owner.sortMode.equals(owner.getString(R.string.size)), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        owner.sortMode = owner.getString(R.string.size);
                        owner.comparator = new SizeComparator();
                        owner.scrollPositions.remove(owner.currentDir.getPath());
                        owner.loadFolder(owner.currentDir, null);
                    }
                });
                sortMenu.addItem(R.drawable.ic_sort_az, owner.getString(R.string.name), !owner.sortMode.equals(owner.getString(R.string.name)), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        owner.sortMode = owner.getString(R.string.name);
                        owner.comparator = new NameComparator();
                        owner.scrollPositions.remove(owner.currentDir.getPath());
                        owner.loadFolder(owner.currentDir, null);
                    }
                });
                sortMenu.show();
            }
        });
        popupMenu.addItem(R.drawable.ic_refresh, owner.getString(R.string.refresh),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        owner.scrollPositions.remove(owner.currentDir.getPath());
                        owner.loadFolder(owner.currentDir, null);
                    }
                });
        popupMenu.show();
    }

    /**
     * Opens the name prompt for a new folder inside the current folder.
     */
    public static class NewFolderClickListener implements View.OnClickListener {
        public final MenuClickListener menu;

        public NewFolderClickListener(MenuClickListener menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(View view) {
            Activity activity = menu.owner.activity;
            File currentDir = menu.owner.currentDir;
            RefreshCallback callback = new RefreshCallback(NewFolderClickListener.this);
            InputSheet inputSheet = new InputSheet(activity);
            inputSheet.setTitle(activity.getString(R.string.create_folder));
            inputSheet.hint = activity.getString(R.string.folder_name);
            // Prefilled and fully selected, so typing replaces the default name.
            inputSheet.text = "New Folder";
            inputSheet.showKeyboard = true;
            inputSheet.selectAllOnShow = true;
            // The sheet stays open after OK; it is handed to CreateFolderCallback along with the
            // folder and the refresh callback.
            inputSheet.closeOnOk = false;
            inputSheet.callback = new CreateFolderCallback(currentDir, activity, inputSheet, callback);
            inputSheet.show();
        }

        /**
         * Receives the created folder and reloads the listing so it can be shown.
         */
        public static class RefreshCallback implements FileActionCallback {
            public final NewFolderClickListener listener;

            public RefreshCallback(NewFolderClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(final File file) {
                // Drops the saved position, then reloads with a HighlightCallback naming the new
                // folder.
                listener.menu.owner.scrollPositions.remove(listener.menu.owner.currentDir.getPath());
                listener.menu.owner.loadFolder(new File(listener.menu.owner.currentDir.getAbsolutePath()),
                        new HighlightCallback(this, file));
            }

            // Carries the new folder so the reloaded list can mark it
            public static class HighlightCallback implements FileCallback {
                /**
                 * Link back through the chain that UiUpdater walks to reach the dialog.
                 */
                public final RefreshCallback refresh;
                /**
                 * Folder whose row gets scrolled to and marked highlighted after the reload.
                 */
                public final File folder;

                public HighlightCallback(RefreshCallback refresh, File folder) {
                    this.refresh = refresh;
                    this.folder = folder;
                }
            }
        }
    }
}
