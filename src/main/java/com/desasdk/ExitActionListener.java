package com.desasdk;

import android.app.Activity;
import android.view.View;

/**
 * OK of the exit prompt: closes the activity.
 */
public class ExitActionListener implements View.OnClickListener {

    public final Activity activity;

    public ExitActionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish() closes only this activity; activities below it in the task stay open.
        activity.finish();
    }

}
