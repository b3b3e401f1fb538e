package app.file.model;

/**
 * Plain holder for one option entry; the flags are independent and the constructor copies them as
 * given.
 */
public class OptionItem {

    public int id;
    public String title;
    public String summary;
    public boolean enabled;
    public boolean visible;
    public boolean selectable;
    public boolean checkable;

    public OptionItem(int id, String title, String summary, boolean enabled, boolean visible, boolean selectable, boolean checkable) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.enabled = enabled;
        this.visible = visible;
        this.selectable = selectable;
        this.checkable = checkable;
    }

}
