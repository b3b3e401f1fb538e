/*
 * Back-icon click handler that MediaPickerDialog passes to its header setup: gives click feedback,
 * then clears the picker's selection, or dismisses it when nothing is selected.
 */
package app.filebrowser;

import android.view.View;

import b.b.k.AppUtils;

public class ClearSelectionClickListener implements View.OnClickListener {
    public final MediaPickerDialog host;

    public ClearSelectionClickListener(MediaPickerDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppUtils.clickFeedback(v);
        MediaPickerDialog.clearSelection(this.host);
    }
}
