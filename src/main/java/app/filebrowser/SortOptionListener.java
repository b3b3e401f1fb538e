/*
 * Sets the picker dialog's sort order to the chosen string, then calls loadMediaItems on the
 * dialog so its list is refreshed.
 */
package app.filebrowser;

import android.view.View;

public class SortOptionListener implements View.OnClickListener {
    public final MediaPickerDialog fragment;
    public final String sortOrder;

    public SortOptionListener(MediaPickerDialog fragment, String sortOrder) {
        this.fragment = fragment;
        this.sortOrder = sortOrder;
    }

    @Override
    public void onClick(View v) {
        this.fragment.sortOrder = sortOrder;
        fragment.loadMediaItems();
    }
}
