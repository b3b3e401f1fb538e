/*
 * Builds a popup menu inside a dialog. The constructor creates the dialog and finds its panel
 * views. addTitle and addItem inflate rows and append them in call order. show() then sizes,
 * anchors, styles and animates the panel. cancelable, tinted, width and anchor are read when
 * show() runs, so they must be set before it. At least one row must exist by then, because show()
 * styles the last row. Every dismissal is passed on to dismissListener.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.b.k.AppUtils;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleResources;
import app.file.util.ScreenUtils;
import app.lib.dismiss.DismissCallback;

public class PopupMenu {
	public final Dialog   dialog;
	/**
	 * Full-window layer behind the panel; a tap on it dismisses the menu when cancelable is set.
	 */
	public final View     outsideView;
	public final Activity activity;
	public final ScrollView scrollView;
	public final LinearLayout contentLayout;

	public DismissCallback dismissListener;

	/* State holding flags */
	public boolean cancelable      = true;
	/**
	 * When false, show() makes the first five background layers transparent and gives the outside
	 * layer the crystal colour.
	 */
	public boolean tinted          = false;
	/**
	 * Panel width in pixels; 0 means half the screen, for example 540 on a 1080-pixel screen.
	 */
	public int     width           = 0;
	/* 1: bottom start, 2: bottom end, 3: top start, 4: top end, 5: bottom centre, other: top centre */
	public int     anchor          = 1;

	public PopupMenu(Activity activity) {
		this.activity      = activity;
		this.dialog        = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);
		this.dialog.setContentView(LayoutRes.popup_menu);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The callback field is read at dismissal time, so it can be set any time after
		// construction.
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissListener!=null) dismissListener.onDismiss();
			}
		});
		this.outsideView   = this.dialog.findViewById(IdRes.layout_parent);
		this.scrollView    = this.dialog.findViewById(IdRes.scroll_view);
		this.contentLayout = this.dialog.findViewById(IdRes.layout_content);

		// The panel background must be a LayerDrawable, or the cast throws.
		AppUtils.tintPanel(activity, (LayerDrawable) this.scrollView.getBackground());
		this.outsideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancelable is read on each tap, so later changes to it apply.
				if (cancelable) PopupMenu.this.dialog.dismiss();
			}
		});
	}

	public void show() {
		if (!tinted) {
			outsideView.setBackgroundColor(AppUtils.getColor(activity, ColorRes.crystal));
			LayerDrawable background = (LayerDrawable) this.scrollView.getBackground();
			// SRC_IN with a transparent colour clears each layer, so the background needs at least
			// five layers.
			for (int i=0; i<5; i++) {
				background.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
			}
		}
		this.scrollView.getLayoutParams().width = width==0 ? ScreenUtils.getScreenWidth(activity)/2 : width;
		this.scrollView.requestLayout();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.scrollView.getLayoutParams();
		// Each anchor value pins the panel to parent edges; for example, 4 aligns it top and end,
		// and 6 falls to the default top centre.
		switch (anchor) {
			case 1:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_START);
				break;
			case 2:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_END);
				break;
			case 3:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_START);
				break;
			case 4:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_END);
				break;
			case 5:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			default:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		scrollView.setLayoutParams(params);
		// This is the last row added, so show() needs at least one row by this point.
		TextView nameView = contentLayout.getChildAt(contentLayout.getChildCount()-1).findViewById(IdRes.tv_name);
		RelativeLayout.LayoutParams nameViewParams  = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
		int                         padding         = activity.getResources().getDimensionPixelSize(DimenRes.padding_normal);
		// Sets the margins of the last row's name only; the other rows keep their own layout.
		int                         bottomMargin    = AppUtils.dpToPx(activity, -1.0F);
		nameViewParams.setMargins(padding, 0, padding, bottomMargin);
		nameView.setLayoutParams(nameViewParams);
		// Setting cancelable here lets changes made after construction apply to the back key and
		// outside touches.
		this.dialog.setCancelable(cancelable);
		this.dialog.show();
		// The animation follows the anchor: 5 uses slide_up_in, 6 uses slide_down_in, the start
		// anchors 1 and 3 use slide_left_in, and the others use slide_right_in.
		if (anchor==5) AppUtils.startAnimation(activity, scrollView, AnimRes.slide_up_in);
		else if (anchor==6) AppUtils.startAnimation(activity, scrollView, AnimRes.slide_down_in);
		else if (anchor==1 || anchor==3) AppUtils.startAnimation(activity, scrollView, AnimRes.slide_left_in);
		else AppUtils.startAnimation(activity, scrollView, AnimRes.slide_right_in);
	}

	/**
	 * Shortcut for a plain row that is enabled and closes the menu when clicked.
	 */
	public void addItem(int icon, String name, OnClickListener listener) {
		addItem(icon, name, false, true, true, listener);
	}

	/**
	 * Shortcut for a row that is not bold and closes the menu when clicked, with the caller's
	 * enabled state.
	 */
	public void addItem(int icon, String name, boolean enabled, OnClickListener listener) {
		addItem(icon, name, false, enabled, true, listener);
	}

	/**
	 * When dismissOnClick is true the menu closes after the listener runs; the listener must not be
	 * null.
	 */
	public void addItem(
	 int icon, String name, boolean bold, boolean enabled, boolean dismissOnClick, final OnClickListener listener) {
		// Inflated without a parent; addView below supplies its layout params.
		ViewGroup rootView = (ViewGroup)LayoutInflater.from(activity).inflate(LayoutRes.item_popup_menu, null);
		ImageView iconView = rootView.findViewById(IdRes.iv_icon);
		TextView  nameView = rootView.findViewById(IdRes.tv_name);

		if (enabled) {
			AppUtils.setSelectorBackground(activity, nameView);
			AppUtils.tintAccent(activity, iconView);
			AppUtils.setPrimaryTextColor(activity, nameView);
		} else {
			AppUtils.setSheetBackground(activity, nameView);
			AppUtils.tintSecondary(activity, iconView);
			AppUtils.setSecondaryTextColor(activity, nameView);
		}
		// The row is disabled here, but the click listener is still attached below.
		rootView.setEnabled(enabled);
		// An icon of 0 hides the icon view instead of setting an image.
		if (icon!=0) iconView.setImageResource(icon);
		else iconView.setVisibility(View.GONE);
		if (bold) nameView.setTypeface(null, Typeface.BOLD);
		nameView.setText(name);

		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the menu is dismissed.
				listener.onClick(v);
				if (dismissOnClick) PopupMenu.this.dialog.dismiss();
			}
		});
		contentLayout.addView(rootView);
	}

	/**
	 * A title row reuses the item layout, so show()'s last-row margins also work when a title is
	 * added last. It has no icon, a bold name and no click listener.
	 */
	public void addTitle(String title) {
		ViewGroup rootView = (ViewGroup)LayoutInflater.from(activity).inflate(LayoutRes.item_popup_menu, null);
		ImageView iconView = rootView.findViewById(IdRes.iv_icon);
		TextView  nameView = rootView.findViewById(IdRes.tv_name);

		AppUtils.setSheetBackground(activity, nameView);
		AppUtils.setPrimaryTextColor(activity, nameView);
		iconView.setVisibility(View.GONE);
		nameView.setTypeface(null, Typeface.BOLD);
		nameView.setText(title);
		contentLayout.addView(rootView);
	}
}
