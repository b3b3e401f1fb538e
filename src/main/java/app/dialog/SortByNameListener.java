/*
 * Switches the file fragment to name ordering: stores the name label as the current sort, which
 * the sort menu compares against, installs a name comparator and refreshes the list.
 */
package app.dialog;

import app.res.StringResources;
import app.main.sort.NameComparator;

public class SortByNameListener implements android.view.View.OnClickListener {
    public final FileFragment fragment;

    public SortByNameListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.sortBy = fragment.getString(StringResources.name);
        fragment.comparator = new NameComparator();
        fragment.refreshList();
    }
}
