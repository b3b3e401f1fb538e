/*
 * Goes up one folder in the owning dialog, or dismisses the dialog when the current folder is
 * rootPath; before going up it forgets the current folder's scroll position.
 */
package app.filebrowser;

import android.view.View;

import b.b.k.AppUtils;

public class ParentClickListener implements View.OnClickListener {
    public final FileBrowserDialog owner;

    public ParentClickListener(FileBrowserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.clickFeedback(v);
        if (owner.currentDir.getPath().equals(owner.rootPath)) {
            owner.dismiss();
        } else {
            owner.scrollPositions.remove(owner.currentDir.getPath());
            owner.loadFolder(owner.currentDir.getParentFile(), null);
        }
    }
}
