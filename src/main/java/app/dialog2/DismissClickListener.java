/*
 * Click handler that gives click feedback on the view and then dismisses the holder's dialog if
 * one has been set.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

import b.b.k.AppUtils;

public class DismissClickListener implements View.OnClickListener {

    public final DialogHolder holder;

    public DismissClickListener(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AppUtils.clickFeedback(view);
        Dialog dialog = holder.dialog;
        if (dialog!=null) dialog.dismiss();
    }
}
