/*
 * Full-page image picker fed by a MediaStore query. onCreateDialog builds the header and calls
 * loadMediaItems, which disables the controls and reads image rows on a background thread,
 * filtered by folderKey and, outside photo mode, by extensionFilter. On the UI thread it then
 * builds a three-column grid whose taps come back to onItemClick and onItemLongClick. toggleItem
 * either returns one item or keeps each item's selected flag, its selectionOrder and selectedItems
 * in step, and updateTitle shows the count. Tapping the title opens FolderPickerDialog, whose
 * choice sets folderKey and reloads; the back key and header back icon both run clearSelection.
 */
package app.filebrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.b.k.AppUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.MediaSliderDialog;
import app.dialog2.PopupMenu;
import app.file.model.FileItem;
import app.file.model.detail.FileSummary;
import app.file.util.FileUtils;
import app.file.util.ScreenUtils;
import app.media.listener.AdapterListener;
import app.main.callback.FileActionCallback;
import app.core.callback.MediaActionListener;
import app.listener.pick.FolderPickListener;
import app.listener.pick.PickResultListener;
import app.media.adapter.MediaAdapter;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;

import com.desasdk.view.LoadingView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid picker for images. A minSelection of 0 returns one item on tap. Otherwise taps build an
 * ordered multi-selection of at least minSelection items.
 */
public class MediaPickerDialog extends DialogFragment implements View.OnClickListener, AdapterListener {
    public Activity activity;
    public Dialog dialog;
    public TextView titleText, emptyText;
    public ImageView leftIcon, rightIcon, dropdownIcon, secondRightIcon;
    public View titleLayout;
    /**
     * Sort clause passed to the image query; the default lists the newest images first.
     */
    public String  sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
    public RecyclerView mediaRecycler;
    public LoadingView mediaLoading;
    /**
     * Rows of the current load in query order; grid positions index into this list. Each
     * loadMediaItems call replaces it.
     */
    public ArrayList<FileItem> mediaItems;
    /**
     * Selected items in the order they were picked, so each selected item's selectionOrder equals
     * its 1-based index here.
     */
    public ArrayList<FileItem> selectedItems;
    /**
     * Title shown when nothing is selected: the all-photos string from onCreateDialog, later the
     * picked folder's display name.
     */
    public String folderTitle;
    /**
     * Last path segment of the folder to show; the ALL_FILES_FOLDER_NAME_KEY sentinel turns the
     * folder filter off and matches the key of FolderScanner's all-items entry.
     */
    public String folderKey = "ALL_FILES_FOLDER_NAME_KEY";
    /**
     * Extension a file must have to be listed; only consulted when isPhotoMode is false.
     */
    public String extensionFilter;
    public MediaAdapter mediaAdapter;
    /**
     * The constructor sets true; false changes the title and empty text, hides the dropdown and
     * the second right icon, and adds the extension filter to loading.
     */
    public boolean isPhotoMode;
    public final PickResultListener resultListener;
    /**
     * 0 makes toggleItem return the single tapped item and shows the second right icon; any other
     * value turns taps into multi-selection.
     */
    public int minSelection = 0;
    public int maxSelection = 0;

    public MediaPickerDialog(PickResultListener resultListener) {
        this.isPhotoMode = true;
        this.resultListener = resultListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = getActivity();
        // Read before the header setup below, which uses it as the initial title.
        this.folderTitle = getString(StringResources.all_photos);
        this.dialog = AppUtils.createPageDialog(this.activity);
        this.dialog.setContentView(LayoutRes.dialog_photo_video_picker);
        // Back is handled on key-up and consumed, so the dialog's own back handling does not run;
        // clearSelection decides between clearing the selection and dismissing.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    MediaPickerDialog.clearSelection(MediaPickerDialog.this);
                    return true;
                }
                return false;
            }
        });
        // The dialog is shown before its views are looked up below.
        this.dialog.show();
        this.titleLayout = this.dialog.findViewById(IdRes.layout_title);
        this.dropdownIcon = this.dialog.findViewById(IdRes.iv_dropdown);
        this.leftIcon = this.dialog.findViewById(IdRes.iv_left);
        this.rightIcon = this.dialog.findViewById(IdRes.iv_right);
        this.secondRightIcon = this.dialog.findViewById(IdRes.iv_right_2);
        this.titleText = this.dialog.findViewById(IdRes.tv_title);
        this.emptyText = this.dialog.findViewById(IdRes.tv_empty);
        this.mediaRecycler = this.dialog.findViewById(IdRes.rv);
        this.mediaLoading = this.dialog.findViewById(IdRes.loading_view);
        AppUtils.setupHeader(this.activity, this.dialog.findViewById(IdRes.header), DrawableRes.ic_back, new ClearSelectionClickListener(this),
                DrawableRes.ic_sort, new ActionClickListener(this),
                this.folderTitle);
        // Caps the title width so the header icons stay visible. The width is the screen width
        // minus six normal paddings and the result of AppUtils.dpToPx for 120.
        this.titleText.setMaxWidth(ScreenUtils.getScreenWidth(this.activity) - getResources().getDimensionPixelSize(DimenRes.padding_normal) * 6 - AppUtils.dpToPx(activity, 120.0F));
        this.titleText.setText(this.isPhotoMode ? this.folderTitle : getResources().getText(StringResources.all) + " " + (String) null);
        // The file-browser shortcut appears only in single-pick photo mode.
        this.secondRightIcon.setVisibility((minSelection == 0) && this.isPhotoMode ? View.VISIBLE : View.GONE);
        // The empty-state text picks the photo message in photo mode and the generic one
        // otherwise.
        this.emptyText.setText(getString(this.isPhotoMode ? StringResources.no_data_photo : StringResources.no_data_suitable));
        if (!this.isPhotoMode) {
            this.dropdownIcon.setVisibility(View.GONE);
        }
        AppUtils.setPageBackground(this.activity, this.dialog.findViewById(IdRes.layout_parent));
        AppUtils.tintSecondary(this.activity, this.dropdownIcon);
        AppUtils.tintPrimary(this.activity, this.secondRightIcon);
        AppUtils.tintSecondary(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_empty));
        AppUtils.setSecondaryTextColor(this.activity, this.emptyText);
        // Spinner uses the main color on a light theme and white otherwise.
        this.mediaLoading.setStrokeColor(AppUtils.isLightTheme(activity) ? AppUtils.getMainColor(activity) : Color.WHITE);
        // Starts the first load; the listeners below are attached after it, while loadMediaItems
        // keeps those views disabled until data arrives.
        loadMediaItems();
        this.titleLayout.setOnClickListener(this);
        this.secondRightIcon.setOnClickListener(this);
        return this.dialog;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        AppUtils.clickFeedback(v);
        final DialogFragment fragment;
        final FragmentManager fm;
        Class clazz;
        // The title opens the folder picker and the second right icon opens the file browser; any
        // other view returns without doing anything.
        if (v.getId() == IdRes.layout_title) {
            // Opens nothing if the AppUtils.isNotShowing check on the fragment manager returns
            // false for this tag.
            if (!AppUtils.isNotShowing(getParentFragmentManager(), FolderPickerDialog.class.getSimpleName())) return;
            // Column order matters: FolderScanner reads index 0 as id, 1 as path and 2 as the
            // column that must be non-empty. The current folderKey is passed so the matching
            // folder is flagged and scrolled to.
            fragment = new FolderPickerDialog(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE},
                    this.folderKey, getString(StringResources.all_photos), new FolderPickListener() {
                        @Override
                        public void onFolderPicked(FileSummary folder) {
                            // Stores the picked key and name, then reloads, which also starts a
                            // new empty selection.
                            MediaPickerDialog.this.folderKey = folder.folderKey;
                            MediaPickerDialog.this.folderTitle = folder.displayName;
                            MediaPickerDialog.this.titleText.setText(folder.displayName);
                            MediaPickerDialog.this.loadMediaItems();
                        }
                    });
            fm = getParentFragmentManager();
            clazz = FolderPickerDialog.class;
        } else if (v.getId() == IdRes.iv_right_2) {
            if (!AppUtils.isNotShowing(getParentFragmentManager(), FileBrowserDialog.class.getSimpleName())) return;
            fragment = new FileBrowserDialog(new FileActionCallback() {
                @Override
                public void onResult(File file) {
                    // The browser's file is wrapped in a FileItem with only file set, handed to
                    // resultListener, and the picker closes.
                    FileItem fileItem = new FileItem();
                    fileItem.file = file;
                    MediaPickerDialog.this.resultListener.onMediaPicked(fileItem);
                    MediaPickerDialog.this.dismiss();
                }
            });
            ((FileBrowserDialog) fragment).mode = 3;
            fm = getParentFragmentManager();
            clazz = FileBrowserDialog.class;
        } else {
            return;
        }
        // Shown on the parent fragment manager under the class's simple name, the same tag the
        // isNotShowing checks look for.
        fragment.show(fm, clazz.getSimpleName());
    }

    @Override
    public void onResume() {
        // Loads the banner into layout_ad on every resume, before the superclass call.
        AppUtils.loadBanner(this.activity, (FrameLayout) this.dialog.findViewById(IdRes.layout_ad));
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Grid taps take the same path as the slider's item action and the long-press select
        // entry.
        toggleItem(position);
    }

    /**
     * Static helper for the back key and the header back icon. It reads selectedItems, mediaItems
     * and mediaAdapter, so a load must have run first; with an empty selection it dismisses the
     * picker, otherwise it only clears.
     */
    public static void clearSelection(MediaPickerDialog picker) {
        if (picker.selectedItems.size() == 0) {
            picker.dismiss();
        } else {
            // Each selected item is reset and redrawn before selectedItems is emptied, so flags
            // and list agree; updateTitle then brings back the folder title.
            for (int i = 0; i < picker.mediaItems.size(); i++) {
                FileItem mediaItem = picker.mediaItems.get(i);
                if (mediaItem.selected) {
                    mediaItem.selected = false;
                    mediaItem.selectionOrder = 0;
                    picker.mediaAdapter.notifyItemChanged(i);
                }
            }
            picker.selectedItems.clear();
            picker.updateTitle();
        }
    }

    @SuppressLint("Range")
    public final void loadMediaItems() {
        // These controls stay disabled until the UI callback below, so the title, header icons and
        // second right icon can't be used during a load.
        this.leftIcon.setEnabled(false);
        this.rightIcon.setEnabled(false);
        this.secondRightIcon.setEnabled(false);
        this.titleLayout.setEnabled(false);
        AppUtils.showEnabled(this.leftIcon);
        AppUtils.showEnabled(this.rightIcon);
        AppUtils.showEnabled(this.secondRightIcon);
        AppUtils.showEnabled(this.titleLayout);
        this.dialog.findViewById(IdRes.loading).setVisibility(View.VISIBLE);
        this.mediaLoading.start();
        // New lists drop the previous rows and selection; detaching the adapter keeps the grid
        // from showing a list the thread is still filling.
        mediaItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        mediaRecycler.setAdapter(null);
        new Thread(new Runnable() {
            public void run() {
                // Same column order as for the folder picker: 0 id, 1 path, 2 must be non-empty.
                String[] queryColumns = new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE };
                Cursor cursor = MediaPickerDialog.this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        queryColumns,
                        queryColumns[2] + " != ''",
                        null, MediaPickerDialog.this.sortOrder);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        File file = new File(cursor.getString(cursor.getColumnIndex(queryColumns[1])));
                        // The folder filter compares folderKey with the parent folder's last
                        // segment, derived as in FolderScanner, e.g. Camera for
                        // .../DCIM/Camera/a.jpg.
                        if (!MediaPickerDialog.this.folderKey.equals("ALL_FILES_FOLDER_NAME_KEY")) {
                            File parent = file.getParentFile();
                            if (!MediaPickerDialog.this.folderKey.equals(parent.getPath().replace(parent.getParent() + File.separator, ""))) {
                                continue;
                            }
                        }
                        String id = cursor.getString(cursor.getColumnIndex(queryColumns[0]));
                        if (!MediaPickerDialog.this.isPhotoMode) {
                            // Outside photo mode an item is kept only when its extension equals
                            // extensionFilter.
                            if (!FileUtils.getExtension(file).equals(MediaPickerDialog.this.extensionFilter)) continue;
                        }
                        // Each kept row starts unselected with selectionOrder 0.
                        MediaPickerDialog.this.mediaItems.add(new FileItem(file, id, false, 0));
                    }
                    cursor.close();
                }
                MediaPickerDialog.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Skips UI work if the dialog is gone by the time the load ends.
                        if (MediaPickerDialog.this.getDialog() != null) {
                            MediaPickerDialog.this.dialog.findViewById(IdRes.empty).setVisibility(MediaPickerDialog.this.mediaItems.size() == 0
                                    ? View.VISIBLE
                                    : View.GONE);
                            MediaPickerDialog.this.leftIcon.setEnabled(true);
                            MediaPickerDialog.this.rightIcon.setEnabled(true);
                            MediaPickerDialog.this.secondRightIcon.setEnabled(true);
                            MediaPickerDialog.this.titleLayout.setEnabled(true);
                            AppUtils.showEnabled(MediaPickerDialog.this.leftIcon);
                            AppUtils.showEnabled(MediaPickerDialog.this.rightIcon);
                            AppUtils.showEnabled(MediaPickerDialog.this.secondRightIcon);
                            AppUtils.showEnabled(MediaPickerDialog.this.titleLayout);
                            MediaPickerDialog.this.dialog.findViewById(IdRes.loading).setVisibility(View.GONE);
                            MediaPickerDialog.this.mediaLoading.stop();
                            // Cell width is the screen width minus four normal paddings, split
                            // three ways with integer division: 1080 px with 32 px padding gives
                            // (1080 - 128) / 3 = 317.
                            int itemSize = (ScreenUtils.getScreenWidth(MediaPickerDialog.this.activity) -
                                    MediaPickerDialog.this.getResources().getDimensionPixelSize(DimenRes.padding_normal) * 4) / 3;
                            MediaPickerDialog.this.mediaAdapter = new MediaAdapter(MediaPickerDialog.this.activity, MediaPickerDialog.this.mediaItems,
                                    itemSize, MediaPickerDialog.this.getResources().getDimensionPixelSize(DimenRes.padding_normal), true);
                            MediaPickerDialog.this.mediaAdapter.itemListener = MediaPickerDialog.this;
                            // Three vertical columns, matching the three-way split of itemSize.
                            MediaPickerDialog.this.mediaRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            MediaPickerDialog.this.mediaRecycler.setAdapter(MediaPickerDialog.this.mediaAdapter);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * With a selection the title shows the count through the s_selected format, the right icon
     * becomes done and the title is disabled, so the folder picker can't open mid-selection. With
     * none, the folder title, sort icon and dropdown return.
     */
    public final void updateTitle() {
        if (this.selectedItems.size() == 0) {
            this.titleText.setText(this.folderTitle);
            this.rightIcon.setImageResource(DrawableRes.ic_sort);
            this.dropdownIcon.setVisibility(View.VISIBLE);
            this.titleLayout.setEnabled(true);
        } else {
            this.titleText.setText(String.format(getString(StringResources.s_selected), String.valueOf(this.selectedItems.size())));
            this.rightIcon.setImageResource(DrawableRes.ic_done);
            this.dropdownIcon.setVisibility(View.GONE);
            this.titleLayout.setEnabled(false);
        }
    }

    public final void toggleItem(int position) {
        final FileItem mediaItem = this.mediaItems.get(position);
        // Missing or zero-length files are refused with an error and change nothing.
        if (!mediaItem.file.exists() || mediaItem.file.length() <= 0) {
            AppUtils.showError(this.activity, this.activity.getString(StringResources.cannot_use_this_file));
        } else if (this.minSelection == 0) {
            this.resultListener.onMediaPicked(mediaItem);
            dismiss();
        } else {
            if (mediaItem.selected) {
                // selectionOrder is the 1-based selection order. After removing an item, every
                // later item moves down by one. For example, removing #2 of 4 turns #3 and #4 into
                // #2 and #3.
                int oldPosition = mediaItem.selectionOrder;
                // size is read before the removal, so it is the old count.
                int size = this.selectedItems.size();
                this.selectedItems.remove(mediaItem);
                mediaItem.selected = false;
                mediaItem.selectionOrder = 0;
                // When the removed item was last (its order equals the old size), no later item
                // exists and renumbering is skipped.
                if (oldPosition < size) {
                    for (int i = 0; i < this.mediaItems.size(); i++) {
                        FileItem item = this.mediaItems.get(i);
                        if (item.selectionOrder > oldPosition) {
                            item.selectionOrder -= 1;
                            this.mediaAdapter.notifyItemChanged(i);
                        }
                    }
                }
            } else {
                // New picks go to the end, so their order is the new size: the third pick gets 3.
                this.selectedItems.add(mediaItem);
                mediaItem.selected = true;
                mediaItem.selectionOrder = this.selectedItems.size();
            }
            // Redraws the tapped cell; renumbered cells were already redrawn in the loop.
            this.mediaAdapter.notifyItemChanged(position);
            updateTitle();
        }
    }

    @Override
    public void onItemLongClick(View anchorView, final int position) {
        // The menu captures this item and position when it is built.
        final FileItem mediaItem = this.mediaItems.get(position);
        PopupMenu popupMenu = new PopupMenu(this.activity);
        popupMenu.anchor = 1;
        popupMenu.addTitle(mediaItem.file.getName());
        popupMenu.addItem(DrawableRes.ic_null, getString(StringResources.open), new View.OnClickListener() {
            public void onClick(View v) {
                // Open shows the slider over the whole mediaItems list starting at this position;
                // its item action runs toggleItem on the given index, so picks from the slider
                // follow the same rules.
                if (AppUtils.isNotShowing(MediaPickerDialog.this.getParentFragmentManager(), MediaSliderDialog.class.getSimpleName())) {
                    new MediaSliderDialog(MediaPickerDialog.this.mediaItems, position, true, new MediaActionListener() {
                        @Override
                        public void onItemAction(int index) {
                            MediaPickerDialog.this.toggleItem(index);
                        }
                    }).show(MediaPickerDialog.this.getParentFragmentManager(), MediaSliderDialog.class.getSimpleName());
                }
            }
        });
        popupMenu.addItem(DrawableRes.ic_null, getString(StringResources.open_with), new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.openFile(MediaPickerDialog.this.activity, mediaItem.file);
            }
        });
        // The label comes from the item's selected flag at the time the menu is built.
        popupMenu.addItem(DrawableRes.ic_done, getString(mediaItem.selected ? StringResources.deselect : StringResources.select), true, true, true, new View.OnClickListener() {
            public void onClick(View v) {
                MediaPickerDialog.this.toggleItem(position);
            }
        });
        popupMenu.addItem(DrawableRes.ic_info, getString(StringResources.info), new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.showFileInfo(MediaPickerDialog.this.activity, mediaItem.file);
            }
        });
        popupMenu.addItem(DrawableRes.ic_share, getString(StringResources.share), mediaItem.file.isFile(), new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.shareFile(MediaPickerDialog.this.activity, mediaItem.file);
            }
        });
        popupMenu.show();
    }
}
