/*
 * Plain mutable holder for one option row: an icon resource id, title and summary text, and flags
 * for header rows, highlighting, and an optional checkbox with its checked state.
 */
package app.file.model;

public class OptionItem {

    public int iconRes;
    public String title;
    public String summary;
    public boolean isHeader;
    public boolean highlighted;
    public boolean hasCheckbox;
    public boolean checked;

    public OptionItem(int iconRes, String title, String summary, boolean isHeader, boolean highlighted, boolean hasCheckbox, boolean checked) {
        this.iconRes = iconRes;
        this.title = title;
        this.summary = summary;
        this.isHeader = isHeader;
        this.highlighted = highlighted;
        this.hasCheckbox = hasCheckbox;
        this.checked = checked;
    }

}
