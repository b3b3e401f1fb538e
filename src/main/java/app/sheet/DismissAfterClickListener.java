/*
 * Wraps a GridActionSheet item's click listener: calls AppUtils.clickFeedback, forwards the click
 * to the wrapped listener, and only then dismisses the sheet's dialog if dismissAfter is set.
 */
package app.sheet;

import android.view.View;

import b.b.k.AppUtils;

public class DismissAfterClickListener implements View.OnClickListener {
  public final GridActionSheet sheet;
  public final View.OnClickListener listener;
  public final boolean dismissAfter;

  public DismissAfterClickListener(GridActionSheet gridSheet, View.OnClickListener clickListener, boolean dismiss) {
    sheet = gridSheet;
    listener = clickListener;
    dismissAfter = dismiss;
  }

  @Override
  public void onClick(View v) {
    AppUtils.clickFeedback(v);
    listener.onClick(v);
    if (dismissAfter) {
      sheet.dialog.dismiss();
    }
  }
}
