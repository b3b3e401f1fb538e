/*
 * Dismisses the FolderPickerDialog it holds on any click; that dialog attaches it to its outer
 * layout_parent view.
 */
package app.filebrowser;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final FolderPickerDialog host;

    public DismissClickListener(FolderPickerDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.dismiss();
    }
}
