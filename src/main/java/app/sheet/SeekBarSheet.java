/*
 * Builds a bottom dialog with a seek bar, a progress label and OK and Cancel buttons. The
 * constructor creates the dialog and routes parent-layout taps to ConfirmClickListener. Callers
 * set min, max, progress, withPercent and the callbacks, then call show, which inflates the seek
 * bar row, colors it for the current theme, applies the range and appends both buttons.
 * SeekBarChangeListener receives the sheet together with the label view.
 */
package app.sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.lib.dismiss.DismissCallback;
import app.callback.SizeListener;
import b.b.k.AppUtils;

public class SeekBarSheet {
  public Activity activity;
  public Dialog dialog;
  public View parentLayout;
  public ScrollView scrollView;
  public LinearLayout contentLayout;
  public SeekBar seekBar;

  /**
   * Applied only on API 26 and later, where SeekBar.setMin exists; earlier devices keep a minimum
   * of 0.
   */
  public int min = 0;
  public int max = 100;
  /**
   * Starting value; setProgress clamps it into the bar's range.
   */
  public int progress = 0;
  public boolean tintBackground = false;
  public boolean withPercent;
  public SizeListener progressCallback;
  public DismissCallback dismissCallback;

  public SeekBarSheet(Activity act) {
    activity = act;
    dialog = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);

    // init the parent layout
    dialog.setContentView(LayoutRes.action_sheet_parent_bottom);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (dismissCallback != null) {
          dismissCallback.onDismiss();
        }
      }
    });

    // find views
    parentLayout = dialog.findViewById(IdRes.layout_parent);
    scrollView = (ScrollView) dialog.findViewById(IdRes.scroll_view);
    contentLayout = (LinearLayout) dialog.findViewById(IdRes.layout_content);
    // Requires a LayerDrawable background, whose first five layers show later filters.
    AppUtils.tintPanel(activity, (LayerDrawable) scrollView.getBackground());

    // if click parent layout, close
    parentLayout.setOnClickListener(new ConfirmClickListener(this));
  }

  /**
   * Builds the seek bar row and both buttons on every call, so a second call appends a second set
   * to contentLayout.
   */
  public void show() {
    // if !tintBackground, add background color
    if (!tintBackground) {
      parentLayout.setBackgroundColor(AppUtils.getColor(activity, ColorRes.crystal));
      final LayerDrawable backgroundLayer = (LayerDrawable) scrollView.getBackground();
      // A transparent SRC_IN filter blanks each of the first five layers, leaving the crystal
      // parent color behind the panel.
      for (int i = 0; i < 5; i++) {
        backgroundLayer.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
      }
    }

    // add seekbar
    final ViewGroup seekbarChild = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_seekbar, null);
    seekBar = (SeekBar) seekbarChild.findViewById(IdRes.seek_bar);
    TextView progressView = (TextView) seekbarChild.findViewById(IdRes.tv_progress);

    // set seekbar color
    AppUtils.setSheetBackground(activity, seekbarChild);
    // set seekbar thumb color
    Drawable barThumb = seekBar.getThumb();
    // On the theme where AppUtils.isLightTheme is true, thumb and progress use the accent color;
    // otherwise white.
    int thumbColor = AppUtils.isLightTheme(activity) ? AppUtils.getMainColor(activity) : Color.WHITE;
    barThumb.setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);

    // set background color
    Drawable barBackground = seekBar.getProgressDrawable();
    // Holds a color resource id that AppUtils.getColor resolves below, unlike thumbColor, which is
    // already a color value.
    int backgroundColor = AppUtils.isLightTheme(activity) ? ColorRes.border : ColorRes.border_dark;
    // Tints the whole progress drawable; setProgressTintList below then recolors the filled part.
    barBackground.setTint(AppUtils.getColor(activity, backgroundColor));

    // set progress color
    int color = AppUtils.isLightTheme(activity) ? AppUtils.getMainColor(activity) : Color.WHITE;
    seekBar.setProgressTintList(ColorStateList.valueOf(color));
    AppUtils.setPrimaryTextColor(activity, progressView);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      seekBar.setMin(min);
    }
    // Max is set before progress because setProgress clamps to the current range; progress 150
    // with max 200 would otherwise clamp to the default 100.
    seekBar.setMax(max);
    seekBar.setProgress(progress);
    // The label shows progress over max, e.g. 30/100, or with withPercent 30%, and ignores min.
    progressView.setText(withPercent ? progress + "%" : progress + "/" + max);
    // Receives the sheet and this label; the text set just above shows only the initial value.
    seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, progressView));
    contentLayout.addView(seekbarChild);

    // add ok button
    TextView okButton = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
    okButton.setText(activity.getString(StringResources.ok));
    okButton.setOnClickListener(new SeekBarConfirmClickListener(this));
    AppUtils.setButtonStyle(activity, okButton, true);
    contentLayout.addView(okButton);

    // add cancel button
    TextView cancelButton = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
    cancelButton.setText(activity.getString(StringResources.cancel));
    cancelButton.setOnClickListener(new ApplyClickListener(this));
    AppUtils.setButtonStyle(activity, cancelButton, true);
    contentLayout.addView(cancelButton);

    dialog.show();
    AppUtils.startAnimation(activity, scrollView, AnimRes.slide_up_in);
  }
}
