/*
 * Handles the action button of MediaPickerDialog, whose meaning depends on the selection. With
 * nothing selected, it opens a sort menu. With a count outside the allowed range, it shows an
 * error. Otherwise it passes the selection to the dialog's result listener and closes the dialog.
 * Each sort menu item gets a SortOptionListener holding one of the three order strings built here.
 */
package app.filebrowser;

import android.view.View;

import b.b.k.AppUtils;

import app.res.DrawableRes;
import app.res.StringResources;
import app.dialog2.PopupMenu;

public class ActionClickListener implements View.OnClickListener {
    public final MediaPickerDialog fragment;

    public ActionClickListener(MediaPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.clickFeedback(v);
        if (this.fragment.selectedItems.size() == 0) {
            // nothing selected yet: the button opens the sort menu
            int[] icons = {DrawableRes.ic_clock, DrawableRes.ic_sort_bigger, DrawableRes.ic_sort_az};
            int[] titles = {StringResources.date, StringResources.size, StringResources.name};
            // The order strings use MediaStore column names and match icons and titles by index.
            // They are compared with fragment.sortOrder by exact string equality.
            String[] sortOrders = {"date_added DESC", "_size DESC", "title COLLATE UNICODE"};
            PopupMenu menu = new PopupMenu(fragment.activity);
            menu.anchor = 4;
            menu.addTitle(fragment.getString(StringResources.sort));
            for (int i = 0; i < 3; i++) {
                String order = sortOrders[i];
                // the current sort order is shown but not selectable
                menu.addItem(icons[i], fragment.getResources().getString(titles[i]), !fragment.sortOrder.equals(order),
                        new SortOptionListener(fragment, order));
            }
            menu.show();
        } else if (this.fragment.selectedItems.size() < fragment.minSelection || (fragment.maxSelection != 0
                && fragment.selectedItems.size() > fragment.maxSelection)) {
            AppUtils.showError(fragment.activity, fragment.selectedItems.size() < fragment.minSelection
                    ? String.format(fragment.getString(StringResources.please_select_at_least_s_items), "" + fragment.minSelection)
                    : String.format(fragment.getString(StringResources.please_select_at_most_s_items), "" + fragment.maxSelection));
        } else {
            fragment.resultListener.onMediaSelected(fragment.selectedItems);
            fragment.dismiss();
        }
    }
}
