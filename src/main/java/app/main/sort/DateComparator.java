package app.main.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modified time, newest first.
 */
public class DateComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // Putting b first gives newest first. A missing file reads as time 0, so it sorts last.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
