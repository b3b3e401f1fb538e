package app.file.model;

import java.io.File;

/**
 * Plain holder for one file row in a list; selectionOrder is the 1-based order in the selection,
 * 0 when the item is not selected.
 */
public class FileItem {

    public File file;
    public String thumbName;
    public boolean selected;
    public int selectionOrder;

    public FileItem() {
    }

    public FileItem(File file, String thumbName, boolean selected, int selectionOrder) {
        this.file = file;
        this.thumbName = thumbName;
        this.selected = selected;
        this.selectionOrder = selectionOrder;
    }

}
