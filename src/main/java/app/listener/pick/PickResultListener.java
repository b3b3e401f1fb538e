package app.listener.pick;

import app.file.model.FileItem;

import java.util.ArrayList;

/**
 * Callback for the media picker: one picked item, or the live multi-selection.
 */
public interface PickResultListener {
    void onMediaPicked(FileItem item);

    /**
     * The default is empty, so a single-pick caller implements only onMediaPicked.
     */
    default void onMediaSelected(ArrayList<FileItem> items) {
    }
}
