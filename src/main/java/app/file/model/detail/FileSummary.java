package app.file.model.detail;

import java.io.File;

/**
 * Plain holder summarising a file for display, with a count, a date and a selected flag.
 */
public class FileSummary {

    public String folderKey;
    public String displayName;
    public File file;
    public String thumbName;
    public int count;
    public String date;
    public boolean selected;

    public FileSummary(String folderKey, String displayName, File file,  String thumbName, int count, String date, boolean selected) {
        this.folderKey = folderKey;
        this.displayName = displayName;
        this.file = file;
        this.thumbName = thumbName;
        this.count = count;
        this.date = date;
        this.selected = selected;
    }

}
