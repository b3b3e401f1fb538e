/*
 * Click listener that ignores the ActionSheet passed in and does nothing on click.
 */
package app.sheet;

import android.view.View;

public class PlaceholderClickListener implements View.OnClickListener {

    public PlaceholderClickListener(ActionSheet sheet) {
    }

    @Override
    public void onClick(View view) {
    }

}
