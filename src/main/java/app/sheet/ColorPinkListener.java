package app.sheet;

import android.view.View;

import app.res.ColorRes;
import b.b.k.r;

/**
 * Sets the picker to the pink color resource, resolved against the sheet's activity.
 */
public class ColorPinkListener implements View.OnClickListener {
  public final ColorSheet picker;

  public ColorPinkListener(ColorSheet pickerSet) {
    picker = pickerSet;
  }

  @Override
  public void onClick(View v) {
    r.b(v);
    picker.colorPicker.setColor(r.b(picker.activity, ColorRes.pink));
  }
}
