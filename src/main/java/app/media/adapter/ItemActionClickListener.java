/*
 * Opens the video player for one file when the play button on its page is tapped: when
 * AppUtils.isNotShowing reports no fragment under VideoPlayerDialog's simple class name, it shows
 * a new dialog for the file's path under that same tag.
 */
package app.media.adapter;

import android.view.View;

import b.b.k.AppUtils;

import app.dialog.VideoPlayerDialog;
import app.file.model.FileItem;

public class ItemActionClickListener implements View.OnClickListener {

    public final FileListAdapter adapter;

    public final FileItem file;

    public ItemActionClickListener(FileListAdapter adapter, FileItem file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {

        if (AppUtils.isNotShowing(adapter.fragmentManager, VideoPlayerDialog.class.getSimpleName())) {
            VideoPlayerDialog dialog = new VideoPlayerDialog(file.file.getPath());
            dialog.show(adapter.fragmentManager, VideoPlayerDialog.class.getSimpleName());
        }

    }

}
