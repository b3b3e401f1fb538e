package app.sheet;

import android.view.View;

import b.b.k.AppUtils;

import app.res.ColorRes;

/**
 * Aqua swatch click: runs AppUtils.clickFeedback on the view, then moves the picker to the aqua
 * resource colour.
 */
public class AquaColorClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public AquaColorClickListener(ColorSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		AppUtils.clickFeedback(view);
		// The sheet stays open; the colour is reported only when OK is pressed.
		owner.colorPicker.setColor(AppUtils.getColor(owner.activity, ColorRes.aqua));
	}

}
