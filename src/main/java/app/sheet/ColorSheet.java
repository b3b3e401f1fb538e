/*
 * Builds and shows a bottom-sheet colour picker dialog; callers set the public flags and colours
 * before calling show. The constructor creates the dialog, finds the container views and tints the
 * panel. show inflates the picker layout, wires either a value bar or an SV bar with an optional
 * opacity bar, seeds both picker centres with selectedColor, optionally adds seven preset
 * swatches, and appends OK, an optional Default and Cancel buttons in that order. Companion
 * listeners read the shared fields: confirm reports colorPicker's colour, while cancel and a
 * background tap report selectedColor.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.desasdk.view.colorpicker.ColorPicker;
import com.desasdk.view.colorpicker.OpacityBar;
import com.desasdk.view.colorpicker.SVBar;
import com.desasdk.view.colorpicker.ValueBar;

import b.b.k.AppUtils;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.lib.dismiss.DismissCallback;
import app.file.util.ScreenUtils;
import app.callback.IndexListener;

public class ColorSheet {

    public final Activity activity;
    public final Dialog dialog;
    public View parentView;
    public ScrollView scrollView;
    public LinearLayout contentLayout;

    /**
     * Theme mode takes precedence over svBarMode in show and overwrites selectedColor with the
     * main colour from AppUtils.
     */
    public boolean useThemeColor = false;
    /**
     * Seeds the picker's old and new centre colours, and is the value that cancel and background
     * taps report back.
     */
    public int selectedColor = Color.BLACK;
    public int initialColor = Color.WHITE;
    /**
     * When true and not in theme mode, show wires the value bar and hides the SV-bar row; when
     * false, the SV bar and opacity bar are used instead.
     */
    public boolean svBarMode = false;
    public boolean hideOpacityBar = false;
    /**
     * Applied to the opacity bar only when above 0, and only in the SV-bar branch with
     * hideOpacityBar false.
     */
    public int opacity = 0;
    public ColorPicker colorPicker;
    public boolean tinted = false;
    public boolean showRecommended = false;
    public DismissCallback dismissListener;

    /**
     * Passed straight to the picker in show, so it must be set before show to receive changes.
     */
    public ColorPicker.OnColorChangedListener colorChangeListener;
    public IndexListener listener;

    public ColorSheet(final Activity activity) {
        this.activity = activity;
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

        // Background taps take no account of any cancelable setting: they always dismiss and
        // report selectedColor.
        parentView.setOnClickListener(new ColorBackgroundClickListener(this));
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
        // The picker layout is inflated anew on each call and colorPicker reassigned, so
        // colorPicker stays null until show has run.
        ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_color_picker, null);
        colorPicker = (ColorPicker) content.findViewById(IdRes.color_picker);
        View layoutBar = content.findViewById(IdRes.layout_bar);
        ValueBar valueBar = (ValueBar) content.findViewById(IdRes.value_bar);
        SVBar svBar = (SVBar) content.findViewById(IdRes.SV_bar);
        OpacityBar opacityBar = (OpacityBar) content.findViewById(IdRes.opacity_bar);
        AppUtils.setSheetBackground(activity, content);
        AppUtils.setPrimaryTextColor(activity, (TextView) content.findViewById(IdRes.tv_value_bar_light));
        AppUtils.setPrimaryTextColor(activity, (TextView) content.findViewById(IdRes.tv_value_bar_black));
        AppUtils.setPrimaryTextColor(activity, (TextView) content.findViewById(IdRes.tv_SV_bar_white));
        AppUtils.setPrimaryTextColor(activity, (TextView) content.findViewById(IdRes.tv_SV_bar_black));
        AppUtils.setPrimaryTextColor(activity, (TextView) content.findViewById(IdRes.tv_opacity_bar));
        // The bar area is half the screen width minus padding on both sides; with a width of 1080
        // px and padding_big of 48 px it is (1080 - 96) / 2 = 492 px.
        layoutBar.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(DimenRes.padding_big) * 2)
                / 2;
        layoutBar.requestLayout();

        // Theme mode uses the value bar and replaces selectedColor with the theme colour from
        // AppUtils.
        if (useThemeColor) {
            // Each bar is linked both ways, picker to bar and bar to picker, then set to the
            // picker's current colour so the two start in step.
            colorPicker.valueBar = valueBar;
            valueBar.setColorPicker(colorPicker);
            colorPicker.valueBar.setColor(colorPicker.color);
            content.findViewById(IdRes.layout_SV_bar).setVisibility(View.GONE);
            // Assigned here, before the centre colours are seeded below, so the picker opens on
            // the theme's main colour and cancel reports that colour.
            selectedColor = AppUtils.getMainColor(activity);
        } else if (svBarMode) {
            colorPicker.valueBar = valueBar;
            valueBar.setColorPicker(colorPicker);
            colorPicker.valueBar.setColor(colorPicker.color);
            content.findViewById(IdRes.layout_SV_bar).setVisibility(View.GONE);
        } else {
            content.findViewById(IdRes.layout_value_bar).setVisibility(View.GONE);
            colorPicker.svBar = svBar;
            svBar.setColorPicker(colorPicker);
            colorPicker.svBar.setColor(colorPicker.color);

            // The opacity bar is wired only in this SV-bar branch, and only when hideOpacityBar is
            // false.
            if (!hideOpacityBar) {
                if (opacity > 0) {
                    // An opacity of 0 or below leaves the bar's own starting value.
                    opacityBar.setOpacity(opacity);
                }

                colorPicker.opacityBar = opacityBar;
                opacityBar.setColorPicker(colorPicker);
                colorPicker.opacityBar.setColor(colorPicker.color);
                content.findViewById(IdRes.layout_opacity_bar).setVisibility(View.VISIBLE);
            }
        }

        // Old and new centres start equal, so the picker shows no change until the user moves it.
        colorPicker.setOldCenterColor(selectedColor);
        colorPicker.setNewCenterColor(selectedColor);
        colorPicker.setOnColorChangedListener(colorChangeListener);

        // Seven swatches get fixed resource colours, and each click handler moves the picker to
        // its matching colour without dismissing.
        if (showRecommended) {
            View layoutRecommended = content.findViewById(IdRes.layout_recommend_color);
            layoutRecommended.setVisibility(View.VISIBLE);
            View viewLine = content.findViewById(IdRes.view_line);
            View viewColor1 = content.findViewById(IdRes.view_color1);
            View viewColor2 = content.findViewById(IdRes.view_color2);
            View viewColor3 = content.findViewById(IdRes.view_color3);
            View viewColor4 = content.findViewById(IdRes.view_color4);
            View viewColor5 = content.findViewById(IdRes.view_color5);
            View viewColor6 = content.findViewById(IdRes.view_color6);
            View viewColor7 = content.findViewById(IdRes.view_color7);

            // The divider colour depends on AppUtils.isLightTheme(activity), which also picks the
            // theme default colour below.
            viewLine.setBackgroundColor(AppUtils.getColor(activity, AppUtils.isLightTheme(activity) ? ColorRes.border : ColorRes.border_dark));
            viewColor1.setBackgroundColor(AppUtils.getColor(activity, ColorRes.blue));
            viewColor2.setBackgroundColor(AppUtils.getColor(activity, ColorRes.aqua));
            viewColor3.setBackgroundColor(AppUtils.getColor(activity, ColorRes.green));
            viewColor4.setBackgroundColor(AppUtils.getColor(activity, ColorRes.orange));
            viewColor5.setBackgroundColor(AppUtils.getColor(activity, ColorRes.red));
            viewColor6.setBackgroundColor(AppUtils.getColor(activity, ColorRes.pink));
            viewColor7.setBackgroundColor(AppUtils.getColor(activity, ColorRes.purple));

            viewColor1.setOnClickListener(new BlueColorClickListener(this));
            viewColor2.setOnClickListener(new AquaColorClickListener(this));
            viewColor3.setOnClickListener(new ColorGreenListener(this));
            viewColor4.setOnClickListener(new ColorOrangeListener(this));
            viewColor5.setOnClickListener(new ColorRedListener(this));
            viewColor6.setOnClickListener(new ColorPinkListener(this));
            viewColor7.setOnClickListener(new ColorPurpleListener(this));
        }

        // The picker content is added first so the buttons added next sit below it.
        contentLayout.addView(content);

        TextView confirmButton = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
        confirmButton.setText(activity.getString(StringResources.ok));
        confirmButton.setOnClickListener(new ColorConfirmClickListener(this));
        AppUtils.setButtonStyle(activity, confirmButton, true);
        contentLayout.addView(confirmButton);

        // Theme mode always gets a default button, its colour chosen by AppUtils.isLightTheme.
        if (useThemeColor) {
            // Light themes offer the default colour and other themes the dark colour, both taken
            // from AppUtils.
            int color;
            if (AppUtils.isLightTheme(activity)) {
                color = AppUtils.getDefaultColor(activity);
            } else {
                color = AppUtils.getDarkColor(activity);
            }
            addDefaultButton(color);
        } else {
            // WHITE marks that no initial color was set
            if (initialColor != Color.WHITE) {
                addDefaultButton(initialColor);
            }
        }

        TextView cancelButton = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
        cancelButton.setText(activity.getString(StringResources.cancel));
        cancelButton.setOnClickListener(new ColorCancelClickListener(this));
        AppUtils.setButtonStyle(activity, cancelButton, true);
        contentLayout.addView(cancelButton);

        dialog.show();

        AppUtils.startAnimation(activity, scrollView, AnimRes.slide_up_in);
    }

    /**
     * Default only moves the picker to the given colour; the sheet stays open and OK is still
     * needed to report it. The click reads colorPicker, which show assigns.
     */
    public final void addDefaultButton(final int color) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
        textView.setText(activity.getString(StringResources.default_string));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPicker.setColor(color);
            }
        });
        AppUtils.setButtonStyle(activity, textView, true);
        contentLayout.addView(textView);
    }

}
