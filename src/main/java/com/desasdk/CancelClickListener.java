package com.desasdk;

import android.app.Activity;
import android.view.View;

import b.b.k.AppUtils;

/**
 * "Don't show this again" of the exit prompt: turns the prompt off, then closes the activity.
 */
public class CancelClickListener implements View.OnClickListener {

    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // false is stored before finish, so the exit prompt stays off on later exits too.
        AppUtils.putBoolean(activity, "CONFIRM_EXIT", false);
        activity.finish();
    }

}
