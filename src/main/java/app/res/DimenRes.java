package app.res;

/**
 * Holds the dimension resource ids the app uses as static int fields, each copied from the
 * matching entry in R.dimen. The names match R one to one.
 */
public final class DimenRes {

    /**
     * These are resource ids, not sizes. Resolve them through the resources before using them as
     * pixels.
     */
    public static final int file_icon_size = R.dimen.file_icon_size;
    public static final int padding_big = R.dimen.padding_big;
    public static final int padding_normal = R.dimen.padding_normal;
    public static final int text_size_small = R.dimen.text_size_small;
}
