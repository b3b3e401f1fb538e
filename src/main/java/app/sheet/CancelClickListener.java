/*
 * Background tap handler for an ActionSheet: dismisses the dialog only while the sheet's
 * cancelable flag is true.
 */
package app.sheet;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ActionSheet owner;

    public CancelClickListener(ActionSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.cancelable) {
            owner.dialog.dismiss();
        }
    }

}
