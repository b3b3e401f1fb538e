package app.main.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, A to Z, ignoring case.
 */
public class NameComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // Names that differ only in case compare equal and keep their order under a stable sort.
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
