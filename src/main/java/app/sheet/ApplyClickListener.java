/*
 * Dismisses the seek-bar sheet, then reports its stored progress field, not the seek bar's live
 * value, through onProgressRestored when a callback is set.
 */
package app.sheet;

import android.view.View;

public class ApplyClickListener implements View.OnClickListener {

    public final SeekBarSheet sheet;

    public ApplyClickListener(SeekBarSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dialog.dismiss();
        if (sheet.progressCallback != null) {
            sheet.progressCallback.onProgressRestored(sheet.progress);
        }
    }

}
