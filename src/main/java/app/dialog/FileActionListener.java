/*
 * Handles the action button of a file list: with items selected it asks to delete them, otherwise
 * it offers a menu to sort the list or select every item. Deletion goes ahead only if every
 * selected file is writable and the user confirms. Sorting hands over to the sort listeners, which
 * change the fragment's comparator and refresh its list.
 */
package app.dialog;

import b.b.k.AppUtils;

import app.dialog2.MessageDialog;
import app.dialog2.PopupMenu;
import app.res.DrawableRes;
import app.res.StringResources;

public class FileActionListener implements android.view.View.OnClickListener {
    public final FileFragment fragment;

    public FileActionListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        AppUtils.clickFeedback(view);
        // A non-empty selection makes the button a delete action; an empty one opens the sort and
        // select menu instead.
        if (fragment.selectedItems.size() != 0) {
            boolean allWritable = true;
            // Stops at the first file that cannot be written, since one such file is enough to
            // refuse the whole delete and show the error below.
            for (int i = 0; i < fragment.selectedItems.size(); ++i) {
                if (!fragment.selectedItems.get(i).file.canWrite()) {
                    allWritable = false;
                    break;
                }
            }
            if (allWritable) {
                MessageDialog dialog = new MessageDialog(fragment.activity);
                dialog.show();
                // Picks the plural text for more than one item, e.g. 3 selected gives the plural
                // form filled with "3", while 1 gives the singular form.
                int resStringId = fragment.selectedItems.size() > 1 ?
                        StringResources.confirm_delete_s_items :
                        StringResources.confirm_delete_s_item;
                dialog.showAction(String.format(fragment.getString(resStringId), fragment.selectedItems.size() + ""),
                        fragment.getString(StringResources.cancel),
                        fragment.getString(StringResources.ok),
                        new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Dismisses the confirmation first, then deletes the current selection
                        // through the fragment.
                        dialog.dismiss();
                        FileFragment.deleteSelected(fragment);
                    }
                });
            } else {
                AppUtils.showError(fragment.activity,
                        fragment.getString(StringResources.cannot_delete_selected_items));
            }
        } else {
            PopupMenu menu = new PopupMenu(fragment.activity);
            menu.anchor = 4;
            menu.addItem(DrawableRes.ic_sort,
                    fragment.getString(StringResources.sort),
                    new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    PopupMenu sortMenu = new PopupMenu(fragment.activity);
                    sortMenu.anchor = 4;
                    sortMenu.addTitle(fragment.getString(StringResources.sort));
                    // The third argument is false for the criterion already stored in
                    // fragment.sortBy and true for the other two, so the current sort is set apart
                    // in the menu.
                    sortMenu.addItem(DrawableRes.ic_clock,
                            fragment.getString(StringResources.date),
                            !fragment.sortBy.equals(fragment.getString(StringResources.date)),
                            new SortByDateListener(fragment));
                    sortMenu.addItem(DrawableRes.ic_sort_bigger,
                            fragment.getString(StringResources.size),
                            !fragment.sortBy.equals(fragment.getString(StringResources.size)),
                            new SortBySizeListener(fragment));
                    sortMenu.addItem(DrawableRes.ic_sort_az,
                            fragment.getString(StringResources.name),
                            !fragment.sortBy.equals(fragment.getString(StringResources.name)),
                            new SortByNameListener(fragment));
                    sortMenu.show();
                }
            });
            // The flag is false when the list has no items, since there is then nothing to select.
            menu.addItem(DrawableRes.ic_done,
                    fragment.getString(StringResources.select_all),
                    fragment.items.size() > 0,
                    new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Only unselected items are toggled, because toggling a selected one would
                    // deselect it; e.g. with items 0 and 2 of 4 selected, only 1 and 3 are
                    // toggled.
                    for (int i = 0; i < fragment.items.size(); ++i) {
                        if (!fragment.items.get(i).selected) {
                            fragment.toggleSelection(i);
                        }
                    }
                }
            });
            menu.show();
        }
    }
}
