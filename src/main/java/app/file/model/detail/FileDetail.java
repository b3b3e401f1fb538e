package app.file.model.detail;

import java.io.File;

/**
 * Plain holder of file attributes; size is an int, so values above Integer.MAX_VALUE cannot be
 * stored.
 */
public class FileDetail {

    public File file;
    public int size;
    public String type;
    public String path;
    public String date;
    public boolean hidden;
    public boolean readable;

    public FileDetail(File file, int size, String type, String path, String date, boolean hidden, boolean readable) {
        this.file = file;
        this.size = size;
        this.type = type;
        this.path = path;
        this.date = date;
        this.hidden = hidden;
        this.readable = readable;
    }

}
