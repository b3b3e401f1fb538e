/*
 * Handles a click by calling AppUtils.clickFeedback on the view, then setting the owning
 * ColorSheet's colorPicker to ColorRes.pink resolved through its activity.
 */
package app.sheet;

import android.view.View;

import app.res.ColorRes;
import b.b.k.AppUtils;

public class ColorPinkListener implements View.OnClickListener {
  public final ColorSheet owner;

  public ColorPinkListener(ColorSheet owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    AppUtils.clickFeedback(v);
    owner.colorPicker.setColor(AppUtils.getColor(owner.activity, ColorRes.pink));
  }
}
