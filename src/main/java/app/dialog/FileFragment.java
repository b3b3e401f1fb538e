package app.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import b.b.k.AppUtils;

import app.file.model.FileItem;
import app.main.sort.NameComparator;
import app.res.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list of files with a selection and a sort order; FileActionListener and the SortBy*Listener
 * classes sort it, select in it and delete from it.
 */
public class FileFragment extends Fragment {
    public Activity activity;
    public ArrayList<FileItem> items = new ArrayList<>();
    public ArrayList<FileItem> selectedItems = new ArrayList<>();
    // The localized label of the current order, which the sort menu compares; name order at first.
    public String sortBy;
    public Comparator<File> comparator = new NameComparator();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // Set only when still null, so a label chosen before the fragment reattaches is kept.
        if (sortBy == null) sortBy = context.getString(StringResources.name);
    }

    /**
     * Sorts the items by their files with the current comparator.
     */
    public void refreshList() {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                // The comparator field is read at each compare, so assigning a new one and calling
                // refreshList applies it. Collections.sort is stable, so items with equal keys
                // keep their order.
                return comparator.compare(a.file, b.file);
            }
        });
    }

    /**
     * Flips the selection of the item at position and adds it to or removes it from the selection.
     */
    public void toggleSelection(int position) {
        // position must lie inside items. remove drops the first item equal to this one.
        FileItem item = items.get(position);
        item.selected = !item.selected;
        if (item.selected) selectedItems.add(item);
        else selectedItems.remove(item);
    }

    /**
     * Deletes the selected files, drops them from the media store and from the list, then clears
     * the selection. Files that cannot be deleted stay in the list, and a message tells so.
     */
    public static void deleteSelected(FileFragment fragment) {
        boolean failed = false;
        for (FileItem item : fragment.selectedItems) {
            // Every selected item is unselected, whether or not its file could be deleted.
            item.selected = false;
            // A file that is already missing counts as deleted, so its stale entry leaves the
            // list.
            if (!item.file.exists() || item.file.delete()) {
                AppUtils.removeFromMediaStore(fragment.activity, item.file);
                // This removes from items, a different list from the one the loop walks, so the
                // loop is not disturbed.
                fragment.items.remove(item);
            } else {
                failed = true;
            }
        }
        // The selection is cleared after the loop, because clearing it inside the loop would break
        // the iteration.
        fragment.selectedItems.clear();
        fragment.refreshList();
        if (failed) {
            // One message covers all the files that could not be deleted.
            AppUtils.showError(fragment.activity, fragment.getString(StringResources.cannot_delete_selected_items));
        }
    }
}
