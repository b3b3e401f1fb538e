/*
 * Switches the file fragment to size ordering: stores the size label as the current sort, which
 * the sort menu compares against, installs a size comparator and refreshes the list.
 */
package app.dialog;

import app.res.StringResources;
import app.main.sort.SizeComparator;

public class SortBySizeListener implements android.view.View.OnClickListener {
    public final FileFragment fragment;

    public SortBySizeListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        fragment.sortBy = fragment.getString(StringResources.size);
        fragment.comparator = new SizeComparator();
        fragment.refreshList();
    }
}
