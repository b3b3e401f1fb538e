package app.sheet;

import android.view.View;

/**
 * Dismisses the seek-bar sheet, then reports the stored progress through onProgressRestored.
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final SeekBarSheet sheet;

    public ConfirmClickListener(SeekBarSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the callback runs with the dialog already closing.
        sheet.dialog.dismiss();
        if (sheet.progressCallback != null) {
            sheet.progressCallback.onProgressRestored(sheet.progress);
        }
    }

}
