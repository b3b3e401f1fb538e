package app.sheet;

import android.view.View;

import b.b.k.AppUtils;

import app.res.ColorRes;

/**
 * Blue swatch click: runs AppUtils.clickFeedback on the view, then moves the picker to the blue
 * resource colour.
 */
public class BlueColorClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public BlueColorClickListener(ColorSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		AppUtils.clickFeedback(view);
		// Only the picker colour changes; nothing is reported until OK is pressed.
		owner.colorPicker.setColor(AppUtils.getColor(owner.activity, ColorRes.blue));
	}

}
