package app.sheet;

import android.view.View;

/**
 * Does nothing on click; used for the default cancel button, whose dismiss is done by addButton.
 */
public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(ActionSheet sheet) {
    }

    @Override
    public void onClick(View view) {
    }

}
