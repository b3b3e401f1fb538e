/*
 * Runs the wrapped listener and then, when dismissAfter is true, dismisses the GridActionSheet's
 * dialog; unlike DismissAfterClickListener it calls no AppUtils.clickFeedback.
 */
package app.sheet;

import android.view.View;

public class ForwardingDismissListener implements View.OnClickListener {
  public final GridActionSheet grid;
  public final View.OnClickListener click;
  public final boolean dismissAfter;

  public ForwardingDismissListener(GridActionSheet gridSheet, View.OnClickListener clickListener, boolean dismiss) {
    grid = gridSheet;
    click = clickListener;
    dismissAfter = dismiss;
  }

  @Override
  public void onClick(View v) {
    click.onClick(v);
    if (dismissAfter) grid.dialog.dismiss();
  }
}
