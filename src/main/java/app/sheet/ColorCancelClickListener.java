package app.sheet;

import android.view.View;

/**
 * Cancel handler: dismisses and reports the original selectedColor via onColorRestored, discarding
 * picker changes.
 */
public class ColorCancelClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public ColorCancelClickListener(ColorSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onColorRestored(owner.selectedColor);
		}
	}

}
