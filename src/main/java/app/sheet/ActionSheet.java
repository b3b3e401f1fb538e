/*
 * Builds a bottom-sheet dialog of stacked text rows. Callers add an optional title, subtitles and
 * buttons, which are appended to contentLayout in call order, then call show. show appends a
 * Cancel row at the end unless cancelButtonAdded is true, applies cancelable to the dialog, shows
 * it and slides the panel up. Taps on the surrounding parent view go to CancelClickListener, which
 * dismisses only while cancelable is true, and every dismissal is forwarded to dismissListener
 * when one is set.
 */
package app.sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.b.k.AppUtils;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.lib.dismiss.DismissCallback;
import app.file.util.FileUtils;

public class ActionSheet {

    public final Activity activity;
    public final Dialog dialog;
    public View parentView;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public TextView titleView;

    /**
     * Read both by show for the dialog's own cancel handling and by the background tap listener,
     * so setting it false blocks both.
     */
    public boolean cancelable = true;
    public boolean cancelButtonAdded = false;
    public boolean tinted = false;

    /**
     * Called on each dismissal, whichever way the dialog was closed.
     */
    public DismissCallback dismissListener;

    public ActionSheet(Activity activity) {
        this.activity = activity;
        // Dialog creation and styling are delegated to AppUtils; the window background is
        // transparent so only the layout draws.
        dialog = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);
        dialog.setContentView(LayoutRes.action_sheet_parent_bottom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        parentView = dialog.findViewById(IdRes.layout_parent);
        scrollView = (ScrollView) dialog.findViewById(IdRes.scroll_view);
        contentLayout = (LinearLayout) dialog.findViewById(IdRes.layout_content);

        LayerDrawable layer = (LayerDrawable) scrollView.getBackground();
        AppUtils.tintPanel(this.activity, layer);

        parentView.setOnClickListener(new CancelClickListener(this));
    }

    public void show() {
        // Unless tinted is true, the dim background becomes the crystal colour and the first five
        // panel layers are filtered to transparent, so the panel background must be a
        // LayerDrawable with at least five layers.
        if (!tinted) {
            parentView.setBackgroundColor(AppUtils.getColor(activity, ColorRes.crystal));
            LayerDrawable layer = (LayerDrawable) scrollView.getBackground();
            for (int i = 0; i < 5; i++) {
                layer.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
            }
        }
        if (!cancelButtonAdded) {
            // The default Cancel row does nothing itself; passing true for dismiss is what closes
            // the sheet.
            addButton(activity.getString(StringResources.cancel), true, new NoOpClickListener(this));
        }
        dialog.setCancelable(cancelable);
        dialog.show();

        AppUtils.startAnimation(activity, scrollView, AnimRes.slide_up_in);
    }

    public void addTitle(String title) {
        // Null or blank titles add nothing.
        if (!FileUtils.isBlank(title)) {
            titleView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_title, null);
            AppUtils.setSheetBackground(activity, titleView);
            AppUtils.setPrimaryTextColor(activity, titleView);
            titleView.setText(title);
            contentLayout.addView(titleView);
        }
    }

    public void addButton(String title, final boolean dismiss, final View.OnClickListener listener) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
        textView.setText(title);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before the dialog is dismissed, and it must not be
                // null or the click throws.
                listener.onClick(view);
                if (dismiss) {
                    dialog.dismiss();
                }
            }
        });
        AppUtils.setButtonStyle(activity, textView, true);
        contentLayout.addView(textView);
    }

    public void addSubtitle(String subtitle) {
        if (!FileUtils.isBlank(subtitle)) {
            // Subtitles reuse the title layout and styling but are not stored in titleView.
            TextView subTitleView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_title, null);
            AppUtils.setSheetBackground(activity, subTitleView);
            AppUtils.setPrimaryTextColor(activity, subTitleView);
            subTitleView.setText(subtitle);
            contentLayout.addView(subTitleView);
        }
    }

}
