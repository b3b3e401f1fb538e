/*
 * Continues export once the storage permission check returns. It opens the format dialog preset to
 * jpg, unless one is already showing, and gives it a SaveFileCallback that performs the save. It
 * also advances the interstitial cadence.
 */
package com.drasazo.signaturemaker;

import b.b.k.AppUtils;

import com.desasdk.callback.PermissionCallback;
import com.desasdk.dialog.ExportFormatDialog;

public class SaveImageCallback implements PermissionCallback {

    final MainActivity activity;

    public SaveImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {

        if (AppUtils.isNotShowing(activity.getSupportFragmentManager(), ExportFormatDialog.class.getSimpleName())) {
            new ExportFormatDialog("jpg", new SaveFileCallback(this)).show(activity.getSupportFragmentManager(), ExportFormatDialog.class.getSimpleName());
        }

        activity.maybeShowInterstitialAd();

    }

}
