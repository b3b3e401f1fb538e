package app.sheet;

import android.content.Context;
import android.view.View;

import b.b.k.r;

/**
 * Sends the current text to the callback, then closes when closeOnOk is set.
 */
public class InputConfirmListener implements View.OnClickListener {
  public final InputSheet input;

  public InputConfirmListener(InputSheet setInput) {
    input = setInput;
  }

  @Override
  public void onClick(View v) {
    if (input.callback != null) {
      // Blank text can reach here only when watchText was off.
      input.callback.onMessage(input.editText.getText().toString());
    }
    if (input.closeOnOk) {
      r.a((Context) input.activity, input.editText);
      input.dialog.dismiss();
    }
  }
}
