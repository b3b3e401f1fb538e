/*
 * OK-button handler for InputSheet: passes the field's current string to callback.onMessage first,
 * then hides the keyboard and dismisses only when closeOnOk is set.
 */
package app.sheet;

import android.view.View;

import b.b.k.AppUtils;

public class InputConfirmListener implements View.OnClickListener {
  public final InputSheet input;

  public InputConfirmListener(InputSheet input) {
    this.input = input;
  }

  @Override
  public void onClick(View v) {
    if (input.callback != null) {
      input.callback.onMessage(input.editText.getText().toString());
    }
    if (input.closeOnOk) {
      AppUtils.hideKeyboard(input.activity, input.editText);
      input.dialog.dismiss();
    }
  }
}
