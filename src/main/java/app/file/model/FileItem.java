package app.file.model;

import java.io.File;

/**
 * Plain holder for one file row in a list; position is the row index kept alongside the selection
 * flag.
 */
public class FileItem {

    public File file;
    public String name;
    public boolean selected;
    public int position;

    public FileItem() {
    }

    public FileItem(File file, String name, boolean selected, int position) {
        this.file = file;
        this.name = name;
        this.selected = selected;
        this.position = position;
    }

}
