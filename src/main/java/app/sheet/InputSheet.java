/*
 * Builds a dialog holding one text field with OK and Cancel buttons, sliding down from the top and
 * opening the soft keyboard. The constructor creates the dialog and inflates the detached
 * EditText. Callers then set public fields such as hint, text, maxLines and callback, optionally
 * call setTitle, and call show, which applies the fields, attaches the field and buttons and opens
 * the dialog. OK reaches callback.onMessage through InputConfirmListener, Cancel and parent taps
 * reach onCancel, and with watchText InputTextWatcher enables OK only for non-blank text.
 */
package app.sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.lib.dismiss.DismissCallback;
import app.file.util.FileUtils;
import app.callback.ActionListener;
import b.b.k.AppUtils;

public class InputSheet {
  public Dialog dialog;
  public Activity activity;

  public View parentLayout;
  public ScrollView scrollView;
  public LinearLayout contentLayout;
  public EditText editText;
  public TextView okButton;

  public ActionListener callback;
  public DismissCallback dismissCallback;

  public String hint = "";
  /**
   * Initial content; must be non-null because show places the cursor with text.length().
   */
  public String text = "";
  public int maxLines = 5;
  /**
   * Checked before password in show, so numeric wins when both are set and gives a phone-style
   * keypad.
   */
  public boolean numeric = false;
  public boolean password = false;
  public InputFilter[] filters = null;
  public boolean selectAllOnShow = false;
  /**
   * When true, OK starts disabled for blank text and a watcher toggles it as the user types.
   */
  public boolean watchText = true;
  /**
   * When false, OK reports the text but leaves the sheet open until dismiss or Cancel closes it.
   */
  public boolean closeOnOk = true;
  public boolean showKeyboard = true;
  public boolean tintBackground = false;

  public InputSheet(Activity act) {
    activity = act;
    dialog = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);
    dialog.setContentView(LayoutRes.action_sheet_parent_top);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Asks the window to show the soft keyboard when it gains focus, alongside the showSoftInput
    // call at the end of show.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (dismissCallback != null) {
          dismissCallback.onDismiss();
        }
      }
    });

    parentLayout = dialog.findViewById(IdRes.layout_parent);
    scrollView = (ScrollView) dialog.findViewById(IdRes.scroll_view);
    contentLayout = (LinearLayout) dialog.findViewById(IdRes.layout_content);
    // The edit text is inflated detached and added in show(), so that must run only once.
    editText = (EditText) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_input, null);

    AppUtils.tintPanel(activity, (LayerDrawable) scrollView.getBackground());

    // if click parent layout, close
    parentLayout.setOnClickListener(new InputOutsideTapListener(this));
  }

  /**
   * Applies the fields, appends the edit text, OK and Cancel after any title already added, then
   * opens the dialog.
   */
  public void show() {
    if (!tintBackground) {
      parentLayout.setBackgroundColor(AppUtils.getColor(activity, ColorRes.crystal));
      final LayerDrawable backgroundLayer = (LayerDrawable) scrollView.getBackground();
      for (int i = 0; i < 5; i++) {
        backgroundLayer.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
      }
    }

    editText.setHint(hint);
    editText.setText(text);
    // Puts the cursor at the end of the initial text, e.g. after the fifth character of a
    // five-letter word.
    editText.setSelection(text.length());
    editText.setMaxLines(maxLines);
    // A one-line limit also switches the field to single-line mode, so Enter inserts no newline.
    if (maxLines == 1) {
      editText.setSingleLine();
    }
    if (numeric) {
      editText.setInputType(InputType.TYPE_CLASS_PHONE);
    } else if (password) {
      editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    // Null keeps the EditText's default filters; a non-null array replaces them.
    if (filters != null) {
      editText.setFilters(filters);
    }
    // Runs after setSelection, so selecting all replaces the end-of-text cursor.
    if (selectAllOnShow) {
      editText.selectAll();
    }
    if (watchText) {
      // Attached after setText, so the initial text fires no callback while okButton is still
      // null; later changes come from typing once okButton exists.
      editText.addTextChangedListener(new InputTextWatcher(this));
    }

    if (AppUtils.isLightTheme(activity)) {
      editText.setBackgroundResource(DrawableRes.bg_edittext);
      editText.setTextColor(AppUtils.getColor(activity, ColorRes.text));
      editText.setHintTextColor(activity.getResources().getColor(ColorRes.gray));
    } else {
      editText.setBackgroundResource(DrawableRes.bg_edittext_dark);
      editText.setTextColor(AppUtils.getColor(activity, ColorRes.white));
      editText.setHintTextColor(activity.getResources().getColor(ColorRes.gray_dark));
    }
    contentLayout.addView(editText);

    // add ok button
    boolean enabled = !watchText || !FileUtils.isBlank(text);
    okButton = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
    okButton.setText(activity.getString(StringResources.ok));
    // OK starts enabled when watchText is off or the initial text is not blank; empty text with
    // watchText on starts disabled.
    okButton.setEnabled(enabled);
    okButton.setOnClickListener(new InputConfirmListener(this));
    AppUtils.setButtonStyle(activity, okButton, enabled);
    contentLayout.addView(okButton);

    // add cancel button
    TextView cancelView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
    cancelView.setText(activity.getString(StringResources.cancel));
    cancelView.setOnClickListener(new InputCancelListener(this));
    AppUtils.setButtonStyle(activity, cancelView, true);
    contentLayout.addView(cancelView);

    dialog.show();
    AppUtils.startAnimation(activity, scrollView, AnimRes.slide_down_in);

    // show ime
    if (!showKeyboard) return;
    // Focus comes first because showSoftInput works on the view that has focus.
    editText.requestFocus();
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(editText, 0);
  }

  /**
   * Lets callers close the sheet themselves, e.g. when closeOnOk is false, hiding the keyboard
   * first as the cancel listeners do.
   */
  public void dismiss() {
    if (dialog != null) {
      AppUtils.hideKeyboard(activity, editText);
      dialog.dismiss();
    }
  }

  /**
   * Appends a title view to contentLayout, so calling it before show places it above the field; a
   * blank title adds nothing.
   */
  public void setTitle(String title) {
    // add title
    if (!FileUtils.isBlank(title)) {
      TextView titleView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_title, null);
      AppUtils.setSheetBackground(activity, titleView);
      AppUtils.setPrimaryTextColor(activity, titleView);
      titleView.setText(title);
      contentLayout.addView(titleView);
    }
  }
}
