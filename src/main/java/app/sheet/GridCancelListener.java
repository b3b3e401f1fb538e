/*
 * Dismisses the GridActionSheet's dialog on a tap on its parent layout, only if cancelable is true
 * when the tap arrives.
 */
package app.sheet;

import android.view.View;

public class GridCancelListener implements View.OnClickListener {
  public final GridActionSheet sheet;

  public GridCancelListener(GridActionSheet gridSheet) {
    sheet = gridSheet;
  }

  @Override
  public void onClick(View v) {
    // if cancelable, close
    if (sheet.cancelable) sheet.dialog.dismiss();
  }
}
