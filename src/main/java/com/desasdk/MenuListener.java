/*
 * Turns taps on the side menu's rows into actions, chosen by row position. Rows 1 to 3 change
 * settings stored under APP_THEME, APP_COLOR and FULL_SCREEN; rows 4 to 6 start email, share and
 * store intents. Theme changes end in refreshTheme, which repaints the status bar, the header and
 * the left layout, redraws the adapter and then calls the callback. Rows 1 and 3 update the
 * checked flag of their entry in items before the adapter is notified, so the rows show the stored
 * value. Position 0 and any position past 6 match no case and do nothing.
 */
package com.desasdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callback.IndexListener;
import app.file.model.OptionItem;
import app.media.adapter.MenuAdapter;
import app.media.listener.AdapterListener;
import app.sheet.ColorSheet;
import b.b.k.AppUtils;

import com.desasdk.callback.DefaultCallback;

import java.util.ArrayList;

/**
 * Side menu rows: 0 app name, 1 dark mode, 2 main colour, 3 full screen, 4 contact us, 5 share app,
 * 6 more apps.
 */
public class MenuListener implements AdapterListener {

    /**
     * May be null; row 4 then opens a mailto with no recipient.
     */
    public final String contactEmail;
    public final ArrayList<OptionItem> items;
    public final MenuAdapter adapter;
    public final Activity activity;
    public final View header;
    public final View layoutLeft;
    public final DefaultCallback callback;
    /**
     * Publisher name put after "pub:" in both store search URLs of row 6.
     */
    public final String developer;

    public MenuListener(String contactEmail, ArrayList<OptionItem> items, MenuAdapter adapter, Activity activity,
                        View header, View layoutLeft, DefaultCallback callback, String developer) {
        this.contactEmail = contactEmail;
        this.items = items;
        this.adapter = adapter;
        this.activity = activity;
        this.header = header;
        this.layoutLeft = layoutLeft;
        this.callback = callback;
        this.developer = developer;
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (position) {
            case 1:
                // APP_THEME 1 is light and 2 dark.
                AppUtils.putInt(activity, "APP_THEME", AppUtils.isLightTheme(activity) ? 2 : 1);
                // The flag is read back after the write, so the tick shows dark mode being on:
                // light before, 2 is written, and checked becomes true.
                items.get(1).checked = !AppUtils.isLightTheme(activity);
                // No separate adapter notify is needed, because refreshTheme ends with one.
                refreshTheme();
                break;
            case 2:
                ColorSheet colorSheet = new ColorSheet(activity);
                colorSheet.useThemeColor = true;
                colorSheet.listener = new IndexListener() {
                    @Override
                    public void onColorRestored(int color) {

                    }

                    // Only a confirmed colour is stored and applied; onColorRestored leaves
                    // everything as it is.
                    @Override
                    public void onColorConfirmed(int color) {
                        AppUtils.putInt(activity, "APP_COLOR", color);
                        refreshTheme();
                    }
                };
                colorSheet.show();
                break;
            case 3:
                AppUtils.putBoolean(activity, "FULL_SCREEN", !AppUtils.isFullScreen(activity));
                // FLAG_FULLSCREEN is the mask, so only that bit changes: the value is the flag
                // when full screen is now on and 0 when it is off, and other window flags are
                // kept.
                activity.getWindow().setFlags(AppUtils.isFullScreen(activity) ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The flag is read from the stored setting after the toggle, so the tick cannot
                // drift from it.
                items.get(3).checked = AppUtils.isFullScreen(activity);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                // No address given (null) leaves the recipient empty.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (contactEmail == null ? "" : contactEmail)));
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.contact_us_default_text));
                activity.startActivity(Intent.createChooser(email, activity.getString(R.string.contact_us)));
                break;
            case 5:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app)));
                break;
            case 6:
                // The market: link needs an app that handles it; if none does,
                // ActivityNotFoundException sends the same publisher query to the web store
                // instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + developer)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:" + developer)));
                }
                break;
        }
    }

    /**
     * Long clicks are ignored on every row.
     */
    @Override
    public void onItemLongClick(View v, int position) {

    }

    /**
     * Re-themes the status bar, header and side menu as MainActivity does at start, then tells the
     * callback.
     */
    public final void refreshTheme() {
        Window window = activity.getWindow();
        // White in the light theme, otherwise the main colour, so a newly picked APP_COLOR shows
        // here at once.
        window.setStatusBarColor(AppUtils.isLightTheme(activity) ? Color.WHITE : AppUtils.getMainColor(activity));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag asks for dark status bar icons on the white bar of the
            // light theme.
            window.getDecorView().setSystemUiVisibility(AppUtils.isLightTheme(activity) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
        AppUtils.setHeaderBackground(activity, header);
        AppUtils.setPageBackground(activity, layoutLeft);
        adapter.notifyDataSetChanged();
        // Called last, after the menu itself is repainted, so the host re-themes the rest against
        // the new settings.
        callback.onCallback();
    }

}
