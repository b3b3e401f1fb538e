/*
 * Keeps InputSheet's OK button enabled only while the edit text is not blank, restyling it through
 * AppUtils.setButtonStyle on each change; the before and after hooks do nothing.
 */
package app.sheet;

import android.text.Editable;
import android.text.TextWatcher;

import app.file.util.FileUtils;
import b.b.k.AppUtils;

public class InputTextWatcher implements TextWatcher {
  public final InputSheet input;

  public InputTextWatcher(InputSheet input) {
    this.input = input;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)  {}

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    boolean enabled;
    // Reads the field's full content rather than the changed span, and needs okButton to be
    // non-null by the first text change.
    if (!FileUtils.isBlank(input.editText.getText().toString())) {
      input.okButton.setEnabled(true);
      enabled = true;
    } else {
      input.okButton.setEnabled(false);
      enabled = false;
    }
    AppUtils.setButtonStyle(input.activity, input.okButton, enabled);
  }

  @Override
  public void afterTextChanged(Editable editable) {}
}
