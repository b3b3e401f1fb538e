package app.sheet;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows progress as "value/max" or "value%" and enforces the sheet's minimum on release.
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final SeekBarSheet owner;
    public final TextView label;

    public SeekBarChangeListener(SeekBarSheet owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        label.setText(owner.withPercent ? progress + "%" : progress + "/" + owner.max);
        // Live progress updates are sent only for values at or above min, though the label shows
        // any value.
        if (owner.progressCallback != null && progress >= owner.min) {
            owner.progressCallback.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values below min snap back to min when the touch ends, e.g. min 5 and release at 2 gives
        // "5/max".
        if (seekBar.getProgress() < owner.min) {
            label.setText(owner.withPercent ? owner.min + "%" : owner.min + "/" + owner.max);
            seekBar.setProgress(owner.min);
        }
        // After snapping, progress is at least min, so the tracking callback always fires when set.
        if (owner.progressCallback != null && seekBar.getProgress() >= owner.min) {
            owner.progressCallback.onTrackingStopped(seekBar.getProgress());
        }
    }

}
