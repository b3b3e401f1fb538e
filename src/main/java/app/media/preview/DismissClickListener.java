/*
 * Gives click feedback on the tapped view and then dismisses the given MediaPreviewFragment; the
 * preview uses it as its header back button.
 */
package app.media.preview;

import android.view.View;

import b.b.k.AppUtils;

public class DismissClickListener implements View.OnClickListener {

    public final MediaPreviewFragment fragment;

    public DismissClickListener(MediaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.clickFeedback(v);
        this.fragment.dismiss();
    }

}
