package app.sheet;

import android.view.View;

/**
 * Does nothing on click; used for the sheets' default cancel buttons, which the sheet dismisses.
 */
public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(ActionSheet sheet) {
    }

    public NoOpClickListener(GridActionSheet gridSheet) {
    }

    @Override
    public void onClick(View view) {
    }

}
