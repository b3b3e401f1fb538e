/*
 * Click listener that does nothing, used where a view must accept clicks without reacting.
 */
package app.dialog;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
	
	public NoOpClickListener() {
	}
	
	@Override
	public void onClick(View v) {
	
	}
}
