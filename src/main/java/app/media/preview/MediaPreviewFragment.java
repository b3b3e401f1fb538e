/*
 * Shows one file in a full-page dialog with a header carrying the file name, a thumbnail with an
 * optional play button, share, info and delete actions, a banner slot and a rate-the-app row.
 * onCreateDialog builds and shows the dialog, sets a clock placeholder and starts a ThumbnailTask
 * thread, which fills bitmap and then updates imageView on the UI thread. Tapping the thumbnail or
 * the play button opens PhotoBrowserFragment for image MIME types, or VideoPlayerDialog for
 * anything else. Deleting asks for confirmation, removes the file and its MediaStore entry, and
 * closes the preview.
 */
package app.media.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import b.b.k.AppUtils;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.core.callback.MediaActionListener;
import app.dialog.VideoPlayerDialog;
import app.file.util.FileUtils;
import app.file.util.ScreenUtils;
import app.dialog2.MessageDialog;

import com.desasdk.view.PinchImageView;

import java.io.File;

/**
 * Acts as the click listener for all of its own action views and dispatches on view ID in onClick.
 */
public class MediaPreviewFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Its path supplies the header title and is passed to the thumbnail task, the viewers and the
     * share, info and delete actions.
     */
    public final File file;
    /**
     * Both activity and dialog are set in onCreateDialog; onResume, onClick and ThumbnailTask read
     * them, so they stay null until the dialog is created.
     */
    public Activity activity;
    public Dialog dialog;
    public PinchImageView imageView;
    public ImageView playButton;
    /**
     * Written by ThumbnailTask on its worker thread and read in the UI-thread runnable it posts;
     * null there shows the broken-link drawable.
     */
    public Bitmap bitmap;
    /**
     * Zero selects the app's default page dialog and background. Any other ARGB value selects a
     * DeviceDefault light theme, with that colour as the status bar and page background.
     */
    public int themeColor = 0x00000000;

    public MediaPreviewFragment(File file) {
        this.file = file;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = getActivity();

        if (themeColor == 0x00000000) {
            this.dialog = AppUtils.createPageDialog(this.activity);
        } else {
            // A full-screen host gets the full-screen theme. Otherwise the window must draw the
            // system bar backgrounds for setStatusBarColor to take effect.
            if (ScreenUtils.isFullScreen(this.activity)) {
                this.dialog = new Dialog(this.activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            } else {
                this.dialog = new Dialog(this.activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
                this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Both branches set the same status bar colour. On light themes, API 23 and above
                // also set the light-status-bar flag so the status icons draw dark.
                if (AppUtils.isLightTheme(this.activity)) {
                    this.dialog.getWindow().setStatusBarColor(themeColor);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    this.dialog.getWindow().setStatusBarColor(themeColor);
                }
            }

            // Only the custom-coloured dialog gets the translucent window animation and the hidden
            // soft keyboard here; the default dialog comes fully configured from createPageDialog.
            this.dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Translucent;
            this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        this.dialog.setContentView(LayoutRes.dialog_media_browser);
        this.dialog.show();
        // The lookups work because setContentView has already inflated the layout into the dialog.
        this.imageView = (PinchImageView) this.dialog.findViewById(IdRes.iv);
        this.playButton = (ImageView) this.dialog.findViewById(IdRes.iv_play);

        // The title is the text after the last '/', so /sdcard/DCIM/a.jpg gives a.jpg. With no
        // '/', lastIndexOf returns -1 and the whole path is kept.
        AppUtils.setupHeader(this.activity, this.dialog.findViewById(IdRes.header), DrawableRes.ic_back, new DismissClickListener(this),
                this.file.getPath().substring(this.file.getPath().lastIndexOf("/") + 1));

        // The rate row is shown only while the RATED_APP preference is false; tapping the row sets
        // it to true.
        if (!AppUtils.getBoolean(activity, "RATED_APP", false)) {
            this.dialog.findViewById(IdRes.layout_rate_5_stars).setVisibility(View.VISIBLE);
        }

        // The play button is hidden only for image types other than gif. GIFs and non-images keep
        // it, since tapping opens the animated browser or the player.
        if (FileUtils.getMimeType(this.file).startsWith("image") && !FileUtils.getExtension(this.file).equals("gif")) {
            this.playButton.setVisibility(View.GONE);
        }

        if (this.themeColor == 0x00000000) {
            AppUtils.setPageBackground(this.activity, this.dialog.findViewById(IdRes.layout_parent));
        } else {
            this.dialog.findViewById(IdRes.layout_parent).setBackgroundColor(this.themeColor);
        }

        AppUtils.tintPrimary(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_share));
        AppUtils.tintPrimary(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_info));
        AppUtils.tintPrimary(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_delete));

        AppUtils.setPrimaryTextColor(this.activity, (TextView) this.dialog.findViewById(IdRes.tv_share));
        AppUtils.setPrimaryTextColor(this.activity, (TextView) this.dialog.findViewById(IdRes.tv_info));
        AppUtils.setPrimaryTextColor(this.activity, (TextView) this.dialog.findViewById(IdRes.tv_delete));

        // The rate row is styled under the same preference check: stars are tinted with the text
        // colour on light themes and white otherwise, and its label gets the primary text colour.
        if (!AppUtils.getBoolean(activity, "RATED_APP", false)) {
            this.dialog.findViewById(IdRes.layout_rate_5_stars).setBackgroundResource(AppUtils.isLightTheme(this.activity) ? DrawableRes.bg_footer : DrawableRes.bg_footer_dark);
            AppUtils.tint(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_star1), AppUtils.isLightTheme(this.activity) ? ColorRes.text : ColorRes.white);
            AppUtils.tint(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_star2), AppUtils.isLightTheme(this.activity) ? ColorRes.text : ColorRes.white);
            AppUtils.tint(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_star3), AppUtils.isLightTheme(this.activity) ? ColorRes.text : ColorRes.white);
            AppUtils.tint(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_star4), AppUtils.isLightTheme(this.activity) ? ColorRes.text : ColorRes.white);
            AppUtils.tint(this.activity, (ImageView) this.dialog.findViewById(IdRes.iv_star5), AppUtils.isLightTheme(this.activity) ? ColorRes.text : ColorRes.white);
            AppUtils.setPrimaryTextColor(this.activity, (TextView) this.dialog.findViewById(IdRes.tv_rate_5_stars));
        }

        // The clock placeholder shows until the ThumbnailTask thread posts the thumbnail or the
        // broken-link image back to the UI thread.
        this.imageView.setImageResource(DrawableRes.ic_xxl_clock_gray_padding_20);
        new Thread(new ThumbnailTask(this)).start();
        this.imageView.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.dialog.findViewById(IdRes.layout_share).setOnClickListener(this);
        this.dialog.findViewById(IdRes.layout_info).setOnClickListener(this);
        this.dialog.findViewById(IdRes.layout_delete).setOnClickListener(this);
        this.dialog.findViewById(IdRes.layout_rate_5_stars).setOnClickListener(this);

        return this.dialog;
    }

    @Override
    public void onResume() {
        // The banner is loaded into the layout_ad frame on every resume. This relies on
        // onCreateDialog having already set dialog and activity.
        AppUtils.loadBanner(this.activity, (FrameLayout) this.dialog.findViewById(IdRes.layout_ad));
        // marks the lifecycle call as handled
        super.onResume();
    }

    /**
     * The thumbnail and the play button share one branch. Share, info and delete give click
     * feedback first, and the rate row gives none.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.iv || view.getId() == IdRes.iv_play) {

            DialogFragment dialogFragment;
            FragmentManager fragmentManager;
            Class fragmentClass;

            // Any MIME type starting with image, GIFs included, opens PhotoBrowserFragment; all
            // other types, audio included, open VideoPlayerDialog.
            if (FileUtils.getMimeType(this.file).startsWith("image")) {
                // The early return when isNotShowing is false for the same tag used in show()
                // keeps repeated taps from stacking a second browser.
                if (!AppUtils.isNotShowing(this.getParentFragmentManager(), PhotoBrowserFragment.class.getSimpleName())) {
                    return;
                }

                // Position -1 is passed because there is no list. When the browser reports an item
                // action after deleting the file, this preview dismisses too, since its file is
                // gone.
                dialogFragment = new PhotoBrowserFragment(this.file, -1, new MediaActionListener() {
                    @Override
                    public void onItemAction(int position) {
                        MediaPreviewFragment.this.dismiss();
                    }
                });

                fragmentManager = this.getParentFragmentManager();
                fragmentClass = PhotoBrowserFragment.class;
            } else {
                if (!AppUtils.isNotShowing(this.getParentFragmentManager(), VideoPlayerDialog.class.getSimpleName())) {
                    return;
                }

                dialogFragment = new VideoPlayerDialog(this.file.getPath());

                fragmentManager = this.getParentFragmentManager();
                fragmentClass = VideoPlayerDialog.class;
            }

            // The tag is the simple class name, which matches the isNotShowing checks above.
            dialogFragment.show(fragmentManager, fragmentClass.getSimpleName());
        } else if (view.getId() == IdRes.layout_share) {
            AppUtils.clickFeedback(view);
            AppUtils.shareFile(this.activity, this.file);
        } else if (view.getId() == IdRes.layout_info) {
            AppUtils.clickFeedback(view);
            AppUtils.showFileInfo(this.activity, this.file);
        } else if (view.getId() == IdRes.layout_delete) {
            AppUtils.clickFeedback(view);

            // Deletion happens only from the OK button of this confirmation dialog.
            final MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.show();
            messageDialog.showAction(getString(StringResources.confirm_delete_item), getString(StringResources.cancel), getString(StringResources.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A file that no longer exists counts as deleted; otherwise File.delete must
                    // return true. On failure the confirmation stays open and shows the general
                    // error instead of closing the preview.
                    if (MediaPreviewFragment.this.file.exists() ? MediaPreviewFragment.this.file.delete() : true) {
                        messageDialog.dismiss();
                        AppUtils.removeFromMediaStore(MediaPreviewFragment.this.activity, MediaPreviewFragment.this.file);
                        dismiss();
                    } else {
                        messageDialog.showMessage(getString(StringResources.error_general));
                    }
                }
            });
        } else if (view.getId() == IdRes.layout_rate_5_stars) {
            // The row is hidden and RATED_APP is stored before launching, so the row stays away
            // even if the store page fails to open.
            this.dialog.findViewById(IdRes.layout_rate_5_stars).setVisibility(View.GONE);
            AppUtils.putBoolean(this.activity, "RATED_APP", true);
            String packageName = this.activity.getPackageName();
            // The market: URI needs a store app to handle it; when none exists,
            // ActivityNotFoundException sends the user to the web page instead.
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

}
