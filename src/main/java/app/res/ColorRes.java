package app.res;

/**
 * Holds the colour resource ids the app uses as static int fields, each copied from the matching
 * entry in R.color. The names match R one to one.
 */
public final class ColorRes {

    /**
     * These are resource ids, not colour values. Resolve them with AppUtils.getColor or
     * ContextCompat.getColor before painting. Ids can change between builds, so store a colour or
     * a name, never this number.
     */
    public static final int aqua = R.color.aqua;
    public static final int blue = R.color.blue;
    public static final int border = R.color.border;
    public static final int border_dark = R.color.border_dark;
    public static final int cream = R.color.cream;
    public static final int cream_dark = R.color.cream_dark;
    public static final int crystal = R.color.crystal;
    public static final int crystal_blur = R.color.crystal_blur;
    public static final int gray = R.color.gray;
    public static final int gray_dark = R.color.gray_dark;
    public static final int green = R.color.green;
    public static final int orange = R.color.orange;
    public static final int pink = R.color.pink;
    public static final int purple = R.color.purple;
    public static final int red = R.color.red;
    public static final int text = R.color.text;
    public static final int white = R.color.white;
}
