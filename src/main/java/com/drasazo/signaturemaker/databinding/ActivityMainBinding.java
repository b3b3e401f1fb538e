/*
 * Inflates activity_main with no parent and looks up each of its views once, keeping them in final
 * fields so callers reach them without searching the tree again. inflate is the only way to build
 * one. The private constructor takes the inflated root, which must be a DrawerLayout, and getRoot
 * hands back that same root object.
 */
package com.drasazo.signaturemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drasazo.signaturemaker.R;

/**
 * Views of activity_main, each found once by its id; written by hand, as the build generates no
 * view binding.
 */
public final class ActivityMainBinding {

    /**
     * The root view itself, the same object that getRoot returns.
     */
    public final DrawerLayout drawerLayout;
    public final View layoutParent;
    public final View header;
    public final ViewGroup layoutCenter;
    public final ImageView ivBackground;
    public final View viewContrast;
    public final TextView tvSign;
    public final View footer;
    /**
     * The five option rows. Each is paired by its number with the icon in the next line and the
     * label in the line after.
     */
    public final LinearLayout layoutOption1, layoutOption2, layoutOption3, layoutOption4, layoutOption5;
    public final ImageView ivOption1, ivOption2, ivOption3, ivOption4, ivOption5;
    public final TextView tvOption1, tvOption2, tvOption3, tvOption4, tvOption5;
    public final View layoutLeft;
    public final FrameLayout layoutAd;

    /**
     * Each lookup searches the whole tree under the root. An id missing from the layout leaves its
     * field null. A view of another type fails the implicit cast at its assignment with a
     * ClassCastException.
     */
    private ActivityMainBinding(DrawerLayout root) {
        drawerLayout = root;
        layoutParent = root.findViewById(R.id.layout_parent);
        header = root.findViewById(R.id.header);
        layoutCenter = root.findViewById(R.id.layout_center);
        ivBackground = root.findViewById(R.id.iv_background);
        viewContrast = root.findViewById(R.id.view_contrast);
        tvSign = root.findViewById(R.id.tv_sign);
        footer = root.findViewById(R.id.footer);
        layoutOption1 = root.findViewById(R.id.layout_option_1);
        layoutOption2 = root.findViewById(R.id.layout_option_2);
        layoutOption3 = root.findViewById(R.id.layout_option_3);
        layoutOption4 = root.findViewById(R.id.layout_option_4);
        layoutOption5 = root.findViewById(R.id.layout_option_5);
        ivOption1 = root.findViewById(R.id.iv_option_1);
        ivOption2 = root.findViewById(R.id.iv_option_2);
        ivOption3 = root.findViewById(R.id.iv_option_3);
        ivOption4 = root.findViewById(R.id.iv_option_4);
        ivOption5 = root.findViewById(R.id.iv_option_5);
        tvOption1 = root.findViewById(R.id.tv_option_1);
        tvOption2 = root.findViewById(R.id.tv_option_2);
        tvOption3 = root.findViewById(R.id.tv_option_3);
        tvOption4 = root.findViewById(R.id.tv_option_4);
        tvOption5 = root.findViewById(R.id.tv_option_5);
        layoutLeft = root.findViewById(R.id.layout_left);
        layoutAd = root.findViewById(R.id.layout_ad);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's top view, and
        // the cast throws if that view is not a DrawerLayout. Layout attributes on the root tag
        // that need a parent are not applied.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }

}
