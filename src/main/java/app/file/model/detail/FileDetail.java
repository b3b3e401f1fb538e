package app.file.model.detail;

import java.io.File;

/**
 * Plain holder of one row of the file browser: the file, its number of children (0 for a file),
 * the name and info line shown, and the date.
 */
public class FileDetail {

    public File file;
    public int childCount;
    public String name;
    public String info;
    public String date;
    public boolean isCurrentFolder;
    public boolean highlighted;

    public FileDetail(File file, int childCount, String name, String info, String date, boolean isCurrentFolder, boolean highlighted) {
        this.file = file;
        this.childCount = childCount;
        this.name = name;
        this.info = info;
        this.date = date;
        this.isCurrentFolder = isCurrentFolder;
        this.highlighted = highlighted;
    }

}
