package app.sheet;

import android.view.View;

/**
 * Does nothing on click; used so cancel only triggers the dismiss.
 */
public class NoOpClickListener implements View.OnClickListener {
  public NoOpClickListener(GridActionSheet gridSheet) {}

  @Override
  public void onClick(View v) {}
}
