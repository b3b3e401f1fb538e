/*
 * Toggles the photo browser's header and footer together on each click of its image view. When the
 * header is visible, both fade out and become GONE; otherwise both become VISIBLE and fade in.
 * Only the header's visibility is tested, so the footer is expected to match it.
 */
package app.media.preview;

import android.view.View;
import android.view.animation.AnimationUtils;

public class ControlsToggleListener implements View.OnClickListener {

    public final PhotoBrowserFragment fragment;

    public ControlsToggleListener(PhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.header.getVisibility() == View.VISIBLE) {
            this.fragment.header.startAnimation(AnimationUtils.loadAnimation(this.fragment.activity, android.R.anim.fade_out));
            this.fragment.header.setVisibility(View.GONE);
            this.fragment.footer.startAnimation(AnimationUtils.loadAnimation(this.fragment.activity, android.R.anim.fade_out));
            this.fragment.footer.setVisibility(View.GONE);
        } else {
            // On show, the view is made VISIBLE before its fade-in starts; on hide, the fade-out
            // starts before the view is set GONE.
            this.fragment.header.setVisibility(View.VISIBLE);
            this.fragment.header.startAnimation(AnimationUtils.loadAnimation(this.fragment.activity, android.R.anim.fade_in));
            this.fragment.footer.setVisibility(View.VISIBLE);
            this.fragment.footer.startAnimation(AnimationUtils.loadAnimation(this.fragment.activity, android.R.anim.fade_in));
        }
    }

}
