package app.listener.pick;

import app.file.model.detail.FileSummary;

/**
 * Callback for the folder picker with the folder that was tapped.
 */
public interface FolderPickListener {
    /**
     * One method, so a lambda can implement it.
     */
    void onFolderPicked(FileSummary folder);
}
