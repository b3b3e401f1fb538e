package app.file.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;

/**
 * Screen helpers: the display width, the full screen flag and the ad setup.
 */
public final class ScreenUtils {

    /**
     * Returns the display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // This is the width of the display in its current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns whether the activity's window has the full screen flag set.
     */
    public static boolean isFullScreen(Activity activity) {
        // Reads the window flag itself, unlike AppUtils.isFullScreen, which reads the FULL_SCREEN
        // preference.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Initialises the ads service before an ad is loaded.
     */
    public static void setupAds(Activity activity) {
        MobileAds.initialize(activity);
    }
}
