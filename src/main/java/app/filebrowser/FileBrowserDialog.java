/*
 * Shows a full-page dialog for browsing storage from rootPath downward and picking a folder or
 * file, which is passed to listener before the dialog closes. loadFolder checks the target, shows
 * the spinner and clears the shared items list, then starts a FileLoader thread. That thread lists
 * and sorts the folder into items and posts a UiUpdater, which builds a new adapter on the UI
 * thread. When a folder can be listed, row 0 of items stands for the folder itself and its visible
 * children follow. A tap on a row either descends into it or opens a popup whose Select entry
 * depends on mode and on a content check for that mode.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.main.R;
import app.media.adapter.file.FileBrowserAdapter;
import app.media.listener.AdapterListener;
import app.main.callback.FileActionCallback;
import app.main.callback.FileCallback;
import app.dialog2.MessageDialog;
import app.dialog2.PopupMenu;
import app.file.model.detail.FileDetail;
import app.main.sort.NameComparator;
import app.dialog.VideoPlayerDialog;
import app.filebrowser.MenuClickListener.NewFolderClickListener.RefreshCallback.HighlightCallback;
import app.media.preview.PhotoBrowserFragment;
import app.file.util.FileUtils;

import com.desasdk.view.LoadingView;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class FileBrowserDialog extends DialogFragment implements AdapterListener {
  /**
   * Receives the chosen File from either Select entry, just before the dialog dismisses itself.
   */
  public final FileActionCallback listener;
  /**
   * Rows backing the adapter, filled by FileLoader and read by position in the click handlers.
   */
  public final ArrayList<FileDetail> items = new ArrayList<>();
  /**
   * First visible row per folder path, saved when descending into a child and reapplied the next
   * time that folder is listed.
   */
  public final LinkedHashMap<String, Integer> scrollPositions = new LinkedHashMap<>();
  public Dialog dialog;
  /**
   * Starting folder and the level at which back dismisses instead of going up; its header row is
   * labelled root_folder.
   */
  public String rootPath = FileUtils.getStoragePath();
  public ImageView backButton;
  public ImageView menuButton;
  public RecyclerView fileList;
  // 1 chooses a folder; 3, 4 and 5 accept only images, videos and audio files
  public int mode = 2;
  public LoadingView loadingView;
  /**
   * Set by FileLoader when a load starts, so it already names the new folder while the listing is
   * still running.
   */
  public File currentDir;
  public Activity activity;
  /**
   * Changed together with sortMode by the sort menu and applied to each listing.
   */
  public Comparator<File> comparator;
  /**
   * Localized label of the active sort, compared by the sort menu to disable the option already in
   * use.
   */
  public String sortMode;
  /**
   * Replaced by a new instance on every load.
   */
  public FileBrowserAdapter adapter;

  public FileBrowserDialog(FileActionCallback listener) {
    this.listener = listener;
  }

  @Override public void onResume() {
    // Loads a banner into the dialog's ad container each time the fragment resumes.
    AppUtils.loadBanner(activity, (FrameLayout) dialog.findViewById(R.id.layout_ad));
    super.onResume();
  }

  @Override public void onItemClick(View view, final int position) {
    // Row 0 is the folder being shown, so position 0 yields currentDir itself.
    final File file = items.get(position).file;
    if (file.isDirectory()) {
      // In folder mode a directory tap gives Open, Select and Info; Open is disabled on row 0
      // because that row is the folder already on screen.
      if (mode == 1) {
        final PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.anchor = 1;
        popupMenu.addTitle(items.get(position).name);
        popupMenu.addItem(R.drawable.ic_null, getString(R.string.open), file.exists() && (position > 0),
            new View.OnClickListener() {
              @Override public void onClick(View v) {
                // Remember how far this folder was scrolled, so coming back to it restores the
                // view.
                RecyclerView.LayoutManager layoutManager = fileList.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                  scrollPositions.put(currentDir.getPath(),
                      ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
                }
                loadFolder(file, null);
              }
            });
        popupMenu.addItem(R.drawable.ic_done, getString(R.string.select), true, file.exists(), true,
            new View.OnClickListener() {
              @Override public void onClick(View v) {
                // A folder is returned only if writable; otherwise an error shows and the dialog
                // stays open.
                if (file.canWrite()) {
                  listener.onResult(file);
                  dismiss();
                } else {
                  AppUtils.showError(activity, getString(R.string.cannot_write_file));
                }
              }
            });
        popupMenu.addItem(R.drawable.ic_info, getString(R.string.info), file.exists(),
            new View.OnClickListener() {
              @Override public void onClick(View v) {
                AppUtils.showFileInfo(activity, file);
              }
            });
        popupMenu.show();
      } else {
        // In the other modes a directory tap descends at once, after saving the scroll position.
        RecyclerView.LayoutManager layoutManager = fileList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          scrollPositions.put(currentDir.getPath(), ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
        }
        loadFolder(file, null);
      }
    } else {
      final PopupMenu popupMenu = new PopupMenu(activity);
      popupMenu.anchor = 1;
      popupMenu.addTitle(items.get(position).name);
      popupMenu.addItem(R.drawable.ic_null, getString(R.string.open), file.exists(),
          new View.OnClickListener() {
            @Override public void onClick(View v) {
              FragmentManager fragmentManager = getParentFragmentManager();
              // The MIME type picks the viewer: image, then video or audio, then an external app.
              String mimeType = FileUtils.getMimeType(file);
              DialogFragment fragment;
              Class<?> fragmentClass;
              if (mimeType.startsWith("image")) {
                // Nothing opens if a viewer with this tag is already attached, so repeated taps do
                // not stack viewers.
                if (fragmentManager.findFragmentByTag(PhotoBrowserFragment.class.getSimpleName()) != null) {
                  return;
                }
                fragment = new PhotoBrowserFragment(file, true);
                fragmentClass = PhotoBrowserFragment.class;
              } else if (mimeType.startsWith("video") || mimeType.startsWith("audio")) {
                if (fragmentManager.findFragmentByTag(VideoPlayerDialog.class.getSimpleName()) != null) {
                  return;
                }
                fragment = new VideoPlayerDialog(file.getPath());
                fragmentClass = VideoPlayerDialog.class;
              } else {
                // Any other type is handed to an external app
                try {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                      StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                  Intent intent = new Intent();
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.setAction(Intent.ACTION_VIEW);
                  intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file));
                  activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
                  MessageDialog messageDialog = new MessageDialog(activity);
                  messageDialog.show();
                  messageDialog.showMessageWithClose(activity.getString(R.string.cannot_open_file),
                      activity.getString(R.string.ok));
                }
                return;
              }
              fragment.show(fragmentManager, fragmentClass.getSimpleName());
            }
          });

      // Result of the content test for the current mode; modes other than 3, 4 and 5 accept every
      // file.
      boolean isMediaFile;
      if (mode == 3) {
        isMediaFile = false;
        try {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // Only the header is read: a file that does not decode as an image leaves outWidth at -1
          // and fails the > 2 test, and an image 1 or 2 pixels wide fails as well.
          options.inJustDecodeBounds = true;
          options.inInputShareable = true;
          options.inPurgeable = true;
          BitmapFactory.decodeFile(file.getPath(), options);
          isMediaFile = options.outWidth > 2;
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
        }
      } else if (mode == 4) {
        isMediaFile = false;
        try {
          // Video mode needs the retriever to report a video track; if setDataSource throws, the
          // flag stays false.
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          try {
            retriever.setDataSource(activity, Uri.fromFile(file));
            isMediaFile = "yes".equals(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
          } finally {
            // Released in finally so a failed extraction still frees the retriever.
            retriever.release();
          }
        } catch (Exception e) {
          // unreadable files cannot be selected
        }
      } else if (mode == 5) {
        isMediaFile = false;
        try {
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          try {
            retriever.setDataSource(activity, Uri.fromFile(file));
            String hasVideo =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String hasAudio =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            // Audio mode needs an audio track and no video track, so a clip that has both is
            // rejected.
            isMediaFile = !"yes".equals(hasVideo) && "yes".equals(hasAudio);
          } finally {
            retriever.release();
          }
        } catch (Exception e) {
          // unreadable files cannot be selected
        }
      } else {
        isMediaFile = true;
      }
      // Select stays off in folder mode too, where files can be opened but not returned.
      popupMenu.addItem(R.drawable.ic_done, getString(R.string.select), true,
          file.exists() && (mode != 1) && isMediaFile, true,
          new View.OnClickListener() {
            @Override public void onClick(View v) {
              listener.onResult(file);
              dismiss();
            }
          });
      popupMenu.addItem(R.drawable.ic_info, getString(R.string.info), file.exists(),
          new View.OnClickListener() {
            @Override public void onClick(View v) {
              AppUtils.showFileInfo(activity, file);
            }
          });
      popupMenu.show();
    }
  }

  /**
   * Long presses do nothing.
   */
  @Override public void onItemLongClick(View view, int position) {
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Captures the host activity, sets name order as the starting sort, builds the dialog, then
    // starts listing rootPath.
    activity = getActivity();

    comparator = new NameComparator();
    sortMode = getString(R.string.name);

    dialog = AppUtils.createPageDialog(activity);
    dialog.setContentView(R.layout.dialog_recycler_view);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // Acts on key release and consumes it so the dialog does not close; the back button is
          // clicked only while enabled, which loadFolder turns off during a load.
          if (event.getAction() == KeyEvent.ACTION_UP) {
            if (backButton.isEnabled()) backButton.performClick();
            return true;
          }
        }
        return false;
      }
    });

    dialog.show();

    // Views are looked up after show.
    backButton = dialog.findViewById(R.id.iv_left);
    menuButton = dialog.findViewById(R.id.iv_right);
    fileList = dialog.findViewById(R.id.rv);
    loadingView = dialog.findViewById(R.id.loading_view);

    // The back icon gets ParentClickListener, the dots icon MenuClickListener, and the title
    // follows mode.
    AppUtils.setupHeader(activity, dialog.findViewById(R.id.header), R.drawable.ic_back,
        new ParentClickListener(this), R.drawable.ic_dots_vertical,
        new MenuClickListener(this),
        getString(mode == 1 ? R.string.choose_folder : R.string.choose_file));

    AppUtils.setPageBackground(activity, dialog.findViewById(R.id.layout_parent));
    AppUtils.tintSecondary(activity, (ImageView) dialog.findViewById(R.id.iv_empty));
    AppUtils.setSecondaryTextColor(activity, (TextView) dialog.findViewById(R.id.tv_empty));
    loadingView.setStrokeColor(
        AppUtils.isLightTheme(activity) ? AppUtils.getMainColor(activity) : Color.WHITE);

    // First load of the starting folder.
    loadFolder(new File(rootPath), null);

    return dialog;
  }

  /**
   * callback is passed through to UiUpdater, which treats a non-null one as a HighlightCallback; a
   * missing or unreadable folder only shows an error and leaves the current list as it is.
   */
  public final void loadFolder(final File file, final FileCallback callback) {
    if (file == null || !file.exists()) {
      AppUtils.showError(activity, activity.getString(R.string.file_not_found));
      return;
    }
    if (!file.canRead()) {
      AppUtils.showError(activity, getString(R.string.unable_to_access_folder));
      return;
    }
    // Both header buttons stay disabled until UiUpdater runs, and the back key checks the same
    // state.
    backButton.setEnabled(false);
    menuButton.setEnabled(false);

    AppUtils.showEnabled(backButton);
    AppUtils.showEnabled(menuButton);
    dialog.findViewById(R.id.loading).setVisibility(View.VISIBLE);
    loadingView.start();
    // The adapter shares items, so it is detached here before the list is emptied and refilled.
    items.clear();
    fileList.setAdapter(null);
    // Listing runs off the UI thread; UiUpdater brings the result back.
    new Thread(new FileLoader(this, file, callback)).start();
  }

  /**
   * Lists one folder into the owner's items on a background thread, then posts a UiUpdater to show
   * the result.
   */
  public static class FileLoader implements Runnable {
    public final FileBrowserDialog owner;
    public final File file;
    public final FileCallback callback;

    public FileLoader(FileBrowserDialog owner, File file, FileCallback callback) {
      this.owner = owner;
      this.file = file;
      this.callback = callback;
    }

    @Override public void run() {
      owner.currentDir = file;
      // listFiles gives null when the folder cannot be listed; then no row is added, not even the
      // header.
      File[] files = file.listFiles();
      if (files != null) {
        // Header row for the folder itself; its count is the raw child count, hidden entries
        // included.
        owner.items.add(new FileDetail(file, files.length,
            file.getPath().equals(owner.rootPath) ? owner.getString(R.string.root_folder) : file.getName(),
            file.getPath(), "", true, false));
        // Sorting happens before hidden entries are filtered out.
        Arrays.sort(files, owner.comparator);
        for (File f : files) {
          // Hidden entries are kept only while the hidden-items setting is on.
          if (!f.isHidden() || AppUtils.showsHiddenFiles(owner.activity)) {
            if (f.isDirectory()) {
              File[] fs = f.listFiles();
              // An unlistable subfolder counts as 0; only counts above 1 use the plural text, so 0
              // and 1 show s_item and 3 shows s_items.
              int size = fs == null ? 0 : fs.length;
              owner.items.add(new FileDetail(f, size, f.getName(),
                  String.format((size > 1) ? owner.getString(R.string.s_items) : owner.getString(R.string.s_item),
                      size + ""), FileUtils.formatDate(owner.activity, f), false, false));
            } else {
              // Plain files show their formatted length and never a child count.
              owner.items.add(new FileDetail(f, 0, f.getName(), AppUtils.formatSize(f.length()),
                  FileUtils.formatDate(owner.activity, f), false, false));
            }
          }
        }
      }
      // Adapter and views are touched only from the UI thread.
      owner.activity.runOnUiThread(new UiUpdater(this));
    }

    /**
     * Runs on the UI thread once a listing ends: it restores the header buttons, swaps in a new
     * adapter and applies any saved scroll or highlight.
     */
    public static class UiUpdater implements Runnable {
      public final FileLoader loader;

      public UiUpdater(FileLoader loader) {
        this.loader = loader;
      }

      @Override public void run() {
        loader.owner.backButton.setEnabled(true);
        loader.owner.menuButton.setEnabled(true);
        AppUtils.showEnabled(loader.owner.backButton);
        AppUtils.showEnabled(loader.owner.menuButton);
        loader.owner.dialog.findViewById(R.id.loading).setVisibility(View.GONE);
        loader.owner.loadingView.stop();
        loader.owner.dialog.findViewById(R.id.empty)
            .setVisibility(loader.owner.items.size() == 1 ? View.VISIBLE : View.GONE);
        // A new adapter and layout manager are made for every load, with icon size taken from the
        // file_icon_size dimension.
        loader.owner.adapter = new FileBrowserAdapter(loader.owner.activity, loader.owner.items,
            loader.owner.getResources().getDimensionPixelSize(R.dimen.file_icon_size));
        loader.owner.adapter.listener = loader.owner;
        loader.owner.fileList.setLayoutManager(new LinearLayoutManager(loader.owner.activity));
        loader.owner.fileList.setAdapter(loader.owner.adapter);
        // Reapply the row saved when this folder was last left.
        if (loader.owner.scrollPositions.containsKey(loader.file.getPath())) {
          int pos = loader.owner.scrollPositions.get(loader.file.getPath());
          loader.owner.fileList.getLayoutManager().scrollToPosition(pos);
        }
        if (loader.callback != null) {
          // Scroll to and mark the folder that was just created
          HighlightCallback highlight = (HighlightCallback) loader.callback;
          // Walks HighlightCallback, RefreshCallback, NewFolderClickListener and MenuClickListener
          // back to the dialog.
          FileBrowserDialog target = highlight.refresh.listener.menu.owner;
          for (int i = 0; i < target.items.size(); i++) {
            if (target.items.get(i).file.getPath().equals(highlight.folder.getPath())) {
              // Done after the saved-position restore, so the highlighted row wins.
              target.fileList.getLayoutManager().scrollToPosition(i);
              target.items.get(i).highlighted = true;
              target.adapter.notifyItemChanged(i);
              // Stops at the first row whose path matches.
              return;
            }
          }
        }
      }
    }
  }
}
