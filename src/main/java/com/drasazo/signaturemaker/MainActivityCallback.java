package com.drasazo.signaturemaker;

import com.desasdk.callback.DefaultCallback;

/**
 * Re-applies the theme colours of the main screen; the signature's drag listener calls it when a
 * drag ends.
 */
public class MainActivityCallback implements DefaultCallback {

    final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        // Runs on every drag end, so a theme change made while the drawer was open shows after the
        // next drag.
        MainActivity.refreshTheme(activity);
    }

}
