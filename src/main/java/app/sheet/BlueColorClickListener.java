package app.sheet;

import android.view.View;

import b.b.k.r;

import app.res.ColorRes;

/**
 * Blue swatch click: runs r.b on the view, then moves the picker to the blue resource colour.
 */
public class BlueColorClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public BlueColorClickListener(ColorSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		r.b(view);
		// Only the picker colour changes; nothing is reported until OK is pressed.
		owner.colorPicker.setColor(r.b(owner.activity, ColorRes.blue));
	}

}
