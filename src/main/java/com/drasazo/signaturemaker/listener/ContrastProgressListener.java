package com.drasazo.signaturemaker.listener;

import android.app.Activity;
import android.view.View;

import app.callback.SizeListener;
import b.b.k.AppUtils;

/**
 * Contrast sheet listener: the overlay follows the seek bar, OK stores the level and cancel puts
 * the starting level back.
 */
public class ContrastProgressListener implements SizeListener {

    public final View viewContrast;

    public final Activity activity;

    public ContrastProgressListener(View viewContrast, Activity activity) {
        this.viewContrast = viewContrast;
        this.activity = activity;
    }

    @Override
    public void onProgressConfirmed(int level) {
        // Only the confirm path writes CONTRAST. Change and restore touch the overlay alone, so a
        // cancel leaves the stored level as it was.
        AppUtils.putInt(activity, "CONTRAST", level);
        AppUtils.setContrast(viewContrast, level);
    }

    @Override
    public void onProgressRestored(int level) {
        AppUtils.setContrast(viewContrast, level);
    }

    @Override
    public void onProgressChanged(int level) {
        AppUtils.setContrast(viewContrast, level);
    }

    /**
     * Nothing to do here, because each change has already applied the level during the drag.
     */
    @Override
    public void onTrackingStopped(int level) {

    }

}
