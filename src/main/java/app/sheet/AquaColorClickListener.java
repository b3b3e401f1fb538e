package app.sheet;

import android.view.View;

import b.b.k.r;

import app.res.ColorRes;

/**
 * Aqua swatch click: runs r.b on the view, then moves the picker to the aqua resource colour.
 */
public class AquaColorClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public AquaColorClickListener(ColorSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		r.b(view);
		// The sheet stays open; the colour is reported only when OK is pressed.
		owner.colorPicker.setColor(r.b(owner.activity, ColorRes.aqua));
	}

}
