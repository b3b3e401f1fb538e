/*
 * Background tap handler for a ColorSheet: always dismisses, then reports the unchanged
 * selectedColor through onColorRestored when a listener is set.
 */
package app.sheet;

import android.view.View;

public class ColorBackgroundClickListener implements View.OnClickListener {

	public final ColorSheet owner;

	public ColorBackgroundClickListener(ColorSheet owner) {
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
