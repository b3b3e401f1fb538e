/*
 * Handles taps on InputSheet's parent layout the same way as the cancel button: hide the keyboard,
 * dismiss, then call onCancel when a callback exists.
 */
package app.sheet;

import android.view.View;

import b.b.k.AppUtils;

public class InputOutsideTapListener implements View.OnClickListener {
  public final InputSheet input;

  public InputOutsideTapListener(InputSheet input) {
    this.input = input;
  }

  @Override
  public void onClick(View v) {
    AppUtils.hideKeyboard(input.activity, input.editText);
    input.dialog.dismiss();
    if (input.callback != null) {
      input.callback.onCancel();
    }
  }
}
