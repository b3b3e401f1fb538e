package app.sheet;

import android.view.View;

import app.res.ColorRes;
import b.b.k.AppUtils;

/**
 * Sets the picker to the green color resource, resolved against the sheet's activity.
 */
public class ColorGreenListener implements View.OnClickListener {
  public final ColorSheet picker;

  public ColorGreenListener(ColorSheet pickerSet) {
    picker = pickerSet;
  }

  @Override
  public void onClick(View v) {
    AppUtils.clickFeedback(v);
    picker.colorPicker.setColor(AppUtils.getColor(picker.activity, ColorRes.green));
  }
}
