/*
 * Dismiss listener that clears the keep-screen-on window flag from the holder's dialog, but only
 * when the holder's keepScreenOn is set.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.WindowManager;

public class KeepScreenOnDismissListener implements DialogInterface.OnDismissListener {

    public final DialogHolder holder;

    public KeepScreenOnDismissListener(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (holder.keepScreenOn) holder.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
