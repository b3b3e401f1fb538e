/*
 * Shows one photo full-screen with a fading header and footer, using a GIFView for paths ending in
 * .gif and a PinchImageView filled by a BitmapLoaderTask thread for all others. Taps toggle the
 * header and footer: ControlsToggleListener handles clicks on the image view, and
 * TouchToggleListener times touches on the GIF view. The footer offers share, info and delete. A
 * confirmed delete removes the file and its MediaStore entry, tells the optional callback with the
 * stored position, and dismisses.
 */
package app.media.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import b.b.k.AppUtils;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.core.callback.MediaActionListener;
import app.dialog2.MessageDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.desasdk.view.GIFView;
import com.desasdk.view.PinchImageView;

import java.io.File;

/**
 * Handles the back button and the share, info and delete rows itself; ControlsToggleListener and
 * BitmapLoaderTask read its public fields directly.
 */
public class PhotoBrowserFragment extends DialogFragment implements View.OnClickListener {

    public File file;
    /**
     * Null when built with the (file, hideDelete) constructor.
     */
    public MediaActionListener callback;
    public Activity activity;
    public Dialog dialog;
    /**
     * The header and footer are shown and hidden together by both tap listeners.
     */
    public RelativeLayout header;
    public LinearLayout footer;
    /**
     * Only one of imageView and gifView is visible, chosen by the file's extension in
     * onCreateDialog.
     */
    public PinchImageView imageView;
    public GIFView gifView;
    public ImageView leftButton;
    /**
     * Position -1 means no list position; it is passed back unchanged through onItemAction.
     */
    public int position = -1;
    /**
     * Set by the second constructor to hide the delete row while keeping info.
     */
    public boolean hideDelete = false;
    /**
     * Holds the event time of the last ACTION_DOWN on the GIF view, in MotionEvent's uptime
     * milliseconds; ACTION_UP compares against it.
     */
    public long touchDownTime = 0L;

    /**
     * Used by MediaPreviewFragment, which passes -1 and a listener that closes the preview after a
     * delete.
     */
    public PhotoBrowserFragment(File file, int position, MediaActionListener callback) {
        this.file = file;
        this.position = position;
        this.callback = callback;
    }

    public PhotoBrowserFragment(File file, boolean hideDelete) {
        this.file = file;
        this.hideDelete = hideDelete;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = getActivity();
        this.dialog = AppUtils.createViewerDialog(this.activity);
        this.dialog.setContentView(LayoutRes.dialog_photo_browser);
        this.dialog.show();

        this.header = (RelativeLayout) this.dialog.findViewById(IdRes.header);
        this.footer = (LinearLayout) this.dialog.findViewById(IdRes.footer);
        this.imageView = (PinchImageView) this.dialog.findViewById(IdRes.iv);
        this.gifView = (GIFView) this.dialog.findViewById(IdRes.GIF_view);

        TextView titleTextView = (TextView) this.dialog.findViewById(IdRes.tv_title);
        this.leftButton = (ImageView) this.dialog.findViewById(IdRes.iv_left);

        String title = null;
        if (app.file.util.FileUtils.isBlank(title)) {
            title = this.file.getPath();
        }
        // Shows the text after the last '/' of title, so /sdcard/Pictures/cat.gif gives cat.gif.
        titleTextView.setText(title.substring(title.lastIndexOf("/") + 1));


        // With no file, both info and delete are hidden; with hideDelete, only delete is hidden.
        if (this.file == null) {
            this.dialog.findViewById(IdRes.layout_info).setVisibility(View.GONE);
            this.dialog.findViewById(IdRes.layout_delete).setVisibility(View.GONE);
        } else if (this.hideDelete) {
            this.dialog.findViewById(IdRes.layout_delete).setVisibility(View.GONE);
        }

        this.header.setBackgroundColor(AppUtils.getColor(this.activity, ColorRes.crystal_blur));

        if (!app.file.util.FileUtils.isBlank(null)) {
            PinchImageView imageView = this.imageView;
            String parsedURL = null;
            if (app.file.util.FileUtils.isBlank(parsedURL)) {
                parsedURL = "";
            }

            RequestCreator request = Picasso.get().load(parsedURL);
            request.placeholder(DrawableRes.ic_xxl_clock_gray_padding_20);
            request.error(DrawableRes.ic_xxl_link_broken_gray_padding_20);
            request.tag(this.activity);
            request.into(imageView, null);
        } else {
            // The test is a case-sensitive endsWith, so a .GIF path takes the bitmap route.
            // Non-GIF files show the clock placeholder until BitmapLoaderTask posts its result.
            if (!this.file.getPath().endsWith(".gif")) {
                this.imageView.setImageResource(DrawableRes.ic_xxl_clock_gray_padding_20);
                new Thread(new BitmapLoaderTask(this)).start();
            } else {
                this.imageView.setVisibility(View.GONE);
                this.gifView.setVisibility(View.VISIBLE);
                this.gifView.load(this.file.getPath());
            }
        }

        this.leftButton.setOnClickListener(this);

        this.dialog.findViewById(IdRes.layout_share).setOnClickListener(this);
        this.dialog.findViewById(IdRes.layout_info).setOnClickListener(this);
        this.dialog.findViewById(IdRes.layout_delete).setOnClickListener(this);

        // Both tap listeners apply the same fade toggle to the header and footer.
        this.gifView.setOnTouchListener(new TouchToggleListener());
        this.imageView.setOnClickListener(new ControlsToggleListener(this));

        return this.dialog;
    }

    @Override
    public void onResume() {
        // The viewer banner is reloaded into layout_ad on every resume; dialog is already set by
        // onCreateDialog at that point.
        AppUtils.loadViewerBanner(this.activity, (FrameLayout) this.dialog.findViewById(IdRes.layout_ad));
        // marks the lifecycle call as handled
        super.onResume();
    }

    /**
     * Every click gets feedback first, then dispatches on view ID; the back arrow only dismisses.
     */
    @Override
    public void onClick(View view) {
        AppUtils.clickFeedback(view);
        if (view.getId() == IdRes.iv_left) {
            dismiss();
        } else if (view.getId() == IdRes.layout_share) {
            if (app.file.util.FileUtils.isBlank(null)) {
                AppUtils.shareFile(this.activity, this.file);
            } else {
                Context context = this.activity;

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, (String) null);
                context.startActivity(shareIntent);
            }
        } else if (view.getId() == IdRes.layout_info) {
            AppUtils.showFileInfo(this.activity, this.file);
        } else if (view.getId() == IdRes.layout_delete) {
            // The file is deleted only from the OK button of the confirmation dialog.
            final MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.show();
            messageDialog.showAction(getString(StringResources.confirm_delete_item), getString(StringResources.cancel), getString(StringResources.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing file counts as deleted; otherwise File.delete must return true,
                    // and on failure the dialog stays open with the general error.
                    if (PhotoBrowserFragment.this.file.exists() ? PhotoBrowserFragment.this.file.delete() : true) {
                        messageDialog.dismiss();
                        AppUtils.removeFromMediaStore(PhotoBrowserFragment.this.activity, PhotoBrowserFragment.this.file);

                        // The callback runs before this dialog dismisses; for MediaPreviewFragment
                        // it dismisses the preview underneath.
                        if (PhotoBrowserFragment.this.callback != null) {
                            PhotoBrowserFragment.this.callback.onItemAction(PhotoBrowserFragment.this.position);
                        }

                        dismiss();
                    } else {
                        messageDialog.showMessage(getString(StringResources.error_general));
                    }
                }
            });
        }
    }

    /**
     * Measures each touch from ACTION_DOWN to ACTION_UP and ignores all other actions.
     */
    private class TouchToggleListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = event.getEventTime();
                    break;
                // Up at 5080 after down at 5000 gives 80, which is at most 100, so the controls
                // toggle; up at 5150 gives 150, so nothing happens.
                case MotionEvent.ACTION_UP:
                    // a short tap toggles the header and footer
                    if (event.getEventTime() - touchDownTime <= 100) {
                        if (PhotoBrowserFragment.this.header.getVisibility() == View.VISIBLE) {
                            PhotoBrowserFragment.this.header.startAnimation(AnimationUtils.loadAnimation(PhotoBrowserFragment.this.activity, android.R.anim.fade_out));
                            PhotoBrowserFragment.this.header.setVisibility(View.GONE);
                            PhotoBrowserFragment.this.footer.startAnimation(AnimationUtils.loadAnimation(PhotoBrowserFragment.this.activity, android.R.anim.fade_out));
                            PhotoBrowserFragment.this.footer.setVisibility(View.GONE);
                        } else {
                            PhotoBrowserFragment.this.header.setVisibility(View.VISIBLE);
                            PhotoBrowserFragment.this.header.startAnimation(AnimationUtils.loadAnimation(PhotoBrowserFragment.this.activity, android.R.anim.fade_in));
                            PhotoBrowserFragment.this.footer.setVisibility(View.VISIBLE);
                            PhotoBrowserFragment.this.footer.startAnimation(AnimationUtils.loadAnimation(PhotoBrowserFragment.this.activity, android.R.anim.fade_in));
                        }
                    }

                    break;
            }

            // Returning false leaves every event unconsumed for the GIF view's own handling.
            return false;
        }

    }

}
