package app.sheet;

import android.view.View;

/**
 * OK handler: dismisses, then reports the picker's current colour via onColorConfirmed.
 */
public class ColorConfirmClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public ColorConfirmClickListener(ColorSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onColorConfirmed(owner.colorPicker.getColor());
		}
	}

}
