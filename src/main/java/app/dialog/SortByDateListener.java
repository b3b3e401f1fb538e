/*
 * Switches the file fragment to date ordering: stores the date label as the current sort, which
 * the sort menu compares against, installs a date comparator and refreshes the list.
 */
package app.dialog;

import app.res.StringResources;
import app.main.sort.DateComparator;

public class SortByDateListener implements android.view.View.OnClickListener {
    public final FileFragment fragment;

    public SortByDateListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        fragment.sortBy = fragment.getString(StringResources.date);
        fragment.comparator = new DateComparator();
        fragment.refreshList();
    }
}
