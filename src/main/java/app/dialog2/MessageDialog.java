/*
 * A modal popup that opens with a spinning indicator and a message, then switches in place to a
 * message with a close button and optionally an action button. show() must run first: it creates
 * the dialog and looks up the view fields that showMessage, showMessageWithClose and showAction
 * then change. The cancelable, keepScreenOn and message fields are read at show time, so they must
 * be set before it. The keep-screen-on flag added in show() is cleared again when the dialog is
 * dismissed.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.k.AppUtils;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.file.util.FileUtils;

public class MessageDialog {

    /**
     * Stops and hides the spinner, hides the progress bar, and shows the message with only the
     * close button, labelled with the standard close string.
     */
    public void showMessage(String text) {
        spinner.clearAnimation();
        spinner.setVisibility(View.GONE);
        if (messageView.getVisibility()== View.GONE) messageView.setVisibility(View.VISIBLE);
        messageView.setText(text);
        if (progressBar.getVisibility()== View.VISIBLE) progressBar.setVisibility(View.GONE);
        // The action row is looked up by id on each call; it has no field of its own.
        if (dialog.findViewById(IdRes.layout_action).getVisibility()==View.GONE) dialog.findViewById(IdRes.layout_action).setVisibility(View.VISIBLE);
        if (closeButton.getVisibility()==View.GONE) closeButton.setVisibility(View.VISIBLE);
        if (actionButton.getVisibility()==View.VISIBLE) actionButton.setVisibility(View.GONE);

        closeButton.setText(activity.getString(StringResources.close));
        // Each call attaches a new close listener in place of the previous one.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.clickFeedback(v);
                dismiss();
            }
        });
    }

    /**
     * The order matters: showMessageWithClose hides the action button, so its text, listener and
     * visibility are set afterwards.
     */
    public void showAction(String message, String closeText, String actionText, View.OnClickListener listener) {
        showMessageWithClose(message, closeText);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(View.VISIBLE);
    }

    public final Activity activity;

    /* Dialog/Window */
    public Dialog dialog;

    /* Display components */
    public TextView    messageView;
    public ImageView   spinner;
    public ProgressBar progressBar;
    public Button      actionButton;
    public Button      closeButton;
    /**
     * Read once by show(); if blank, it is replaced with the processing string.
     */
    public String      message;

    /* State holding flags */
    public boolean cancelable    = true;
    public boolean keepScreenOn  = false;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The null check lets dismiss be called before show() without effect.
     */
    public void dismiss() {
        if (dialog!=null) dialog.dismiss();
    }

    public void show() {
        // Every call builds a new dialog and binds all the view fields to it.
        dialog = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);
        if (keepScreenOn) dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.setContentView(LayoutRes.popup_view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removes the flag added when the dialog was shown, on any path of dismissal.
                if (keepScreenOn) MessageDialog.this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        // When cancelable, a tap on the outer layout dismisses the dialog as well as back presses
        // and outside touches.
        if (cancelable) {
            View parent = dialog.findViewById(IdRes.layout_parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        spinner     = dialog.findViewById(IdRes.iv_spinner);
        messageView = dialog.findViewById(IdRes.tv_message);
        progressBar = dialog.findViewById(IdRes.progress_bar);
        closeButton = dialog.findViewById(IdRes.bt_close);
        actionButton= dialog.findViewById(IdRes.bt_action);

        // A blank message is replaced by the default and stored, so a later show() reuses it.
        if (FileUtils.isBlank(message)) message = activity.getString(StringResources.processing);
        messageView.setText(message);
        messageView.setLinkTextColor(AppUtils.getMainColor(activity));
        spinner.setColorFilter(AppUtils.getMainColor(activity), PorterDuff.Mode.SRC_IN);
        // The progress track gets the border colour and the filled part gets the main colour.
        progressBar.getProgressDrawable().setTint(AppUtils.getColor(activity, ColorRes.border));
        progressBar.setProgressTintList(ColorStateList.valueOf(AppUtils.getMainColor(activity)));
        closeButton.setTextColor(AppUtils.getMainColor(activity));
        actionButton.setTextColor(AppUtils.getMainColor(activity));

        // The spinner keeps rotating until a show* method clears its animation.
        AppUtils.startAnimation(activity, spinner, AnimRes.rotate_spinner);
        dialog.show();
    }

    /**
     * Same switch as showMessage, but the close button shows the caller's label.
     */
    public void showMessageWithClose(String message, String closeText) {
        spinner.clearAnimation();
        spinner.setVisibility(View.GONE);
        if (messageView.getVisibility()==View.GONE) messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        if (progressBar.getVisibility()==View.VISIBLE) progressBar.setVisibility(View.GONE);
        if (dialog.findViewById(IdRes.layout_action).getVisibility()==View.GONE) dialog.findViewById(IdRes.layout_action).setVisibility(View.VISIBLE);
        if (closeButton.getVisibility()==View.GONE) closeButton.setVisibility(View.VISIBLE);
        if (actionButton.getVisibility()==View.VISIBLE) actionButton.setVisibility(View.GONE);

        closeButton.setText(closeText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.clickFeedback(v);
                dismiss();
            }
        });
    }
}
