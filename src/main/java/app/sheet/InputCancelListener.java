/*
 * Cancel-button handler for InputSheet: hides the keyboard from the edit text, dismisses the
 * dialog, then calls onCancel on the callback if one is set.
 */
package app.sheet;

import android.view.View;

import b.b.k.AppUtils;

public class InputCancelListener implements View.OnClickListener {
  public final InputSheet input;

  public InputCancelListener(InputSheet input) {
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
