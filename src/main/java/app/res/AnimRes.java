package app.res;

/**
 * Holds the animation resource ids the app uses as static int fields, each copied from the
 * matching entry in R.anim. The names match R one to one.
 */
public final class AnimRes {

    /**
     * These are resource ids, not animations. Load them with AnimationUtils or
     * AppUtils.startAnimation.
     */
    public static final int rotate_spinner = R.anim.rotate_spinner;
    public static final int slide_down_in = R.anim.slide_down_in;
    public static final int slide_left_in = R.anim.slide_left_in;
    public static final int slide_right_in = R.anim.slide_right_in;
    public static final int slide_up_in = R.anim.slide_up_in;
}
