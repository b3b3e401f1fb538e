/*
 * Handles taps on the picture of a non-image page in the same way as the play button: when
 * AppUtils.isNotShowing finds no fragment tagged with VideoPlayerDialog's simple name, it shows a
 * new player for the file's path.
 */
package app.media.adapter;

import android.view.View;

import b.b.k.AppUtils;

import app.dialog.VideoPlayerDialog;
import app.file.model.FileItem;

public class ItemInfoClickListener implements View.OnClickListener {

    public final FileListAdapter adapter;

    public final FileItem file;

    public ItemInfoClickListener(FileListAdapter adapter, FileItem file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {

        if (AppUtils.isNotShowing(adapter.fragmentManager, VideoPlayerDialog.class.getSimpleName())) {
            VideoPlayerDialog dialog = new VideoPlayerDialog(file.file.getPath());
            // The same tag is used for the check and for show, so this listener and the
            // play-button listener test for the same dialog.
            dialog.show(adapter.fragmentManager, VideoPlayerDialog.class.getSimpleName());
        }

    }

}
