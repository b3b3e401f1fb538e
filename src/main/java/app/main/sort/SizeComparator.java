package app.main.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by length, largest first.
 */
public class SizeComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // Putting b first gives largest first. A missing file has length 0, so it sorts last.
        return Long.compare(b.length(), a.length());
    }
}
