package com.drasazo.signaturemaker;

import com.desasdk.callback.DefaultCallback;

/**
 * Re-applies the theme colours of the main screen after the side menu changes the theme.
 */
public class MainActivityCallback implements DefaultCallback {

    final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        MainActivity.refreshTheme(activity);
    }

}
