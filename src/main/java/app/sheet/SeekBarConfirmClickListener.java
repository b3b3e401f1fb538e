/*
 * Dismisses the seek-bar sheet, then reports the seek bar's current progress, not the stored
 * progress field, through onProgressConfirmed when a callback is set.
 */
package app.sheet;

import android.view.View;

public class SeekBarConfirmClickListener implements View.OnClickListener {

    public final SeekBarSheet sheet;

    public SeekBarConfirmClickListener(SeekBarSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dialog.dismiss();
        if (sheet.progressCallback != null) {
            sheet.progressCallback.onProgressConfirmed(sheet.seekBar.getProgress());
        }
    }

}
