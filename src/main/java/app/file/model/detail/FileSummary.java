package app.file.model.detail;

import java.io.File;

/**
 * Plain holder summarising a file for display, with a count, a label and a starred flag.
 */
public class FileSummary {

    public String title;
    public String path;
    public File file;
    public String mimeType;
    public int count;
    public String label;
    public boolean starred;

    public FileSummary(String title, String path, File file,  String mimeType, int count, String label, boolean starred) {
        this.title = title;
        this.path = path;
        this.file = file;
        this.mimeType = mimeType;
        this.count = count;
        this.label = label;
        this.starred = starred;
    }

}
