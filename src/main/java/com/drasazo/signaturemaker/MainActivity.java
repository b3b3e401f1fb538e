/*
 * Drives the editing screen of a signature maker: draggable signature text on a canvas whose
 * background is a colour or a cropped photo, under a contrast overlay. All styling lives in
 * preferences under keys such as SIGNATURE, TEXT_FONT, TEXT_COLOR, BACKGROUND_COLOR,
 * BACKGROUND_PHOTO and CONTRAST. applyBackground and applyTextStyle read these back into the
 * views, and reset rewrites them before calling both. Option sheets preview changes live and store
 * them on confirm. Photo picking goes through a crop activity to LoadPhotoTask, and export goes
 * through SaveImageCallback to BitmapSaveTask on worker threads.
 */
package com.drasazo.signaturemaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;
import androidx.fragment.app.FragmentActivity;

import com.drasazo.signaturemaker.databinding.ActivityMainBinding;
import com.drasazo.signaturemaker.listener.ContrastProgressListener;
import com.drasazo.signaturemaker.listener.touch.TouchDragListener;
import com.desasdk.AdViewListener;
import com.desasdk.CancelClickListener;
import com.desasdk.ExitActionListener;
import com.desasdk.MenuListener;
import app.media.adapter.MenuAdapter;
import com.desasdk.callback.DefaultCallback;
import com.desasdk.callback.PermissionCallback;
import app.listener.pick.PickResultListener;
import com.desasdk.dialog.SaveOptionsDialog;
import app.filebrowser.MediaPickerDialog;
import app.file.model.FileItem;
import app.file.model.OptionItem;
import app.file.util.FileUtils;
import app.file.util.ScreenUtils;
import com.desasdk.view.colorpicker.ColorPicker;
import app.dialog2.DialogHolder;
import app.dialog2.DismissClickListener;
import app.dialog2.KeepScreenOnDismissListener;
import app.dialog2.MessageDialog;
import app.sheet.ColorSheet;
import app.sheet.GridActionSheet;
import app.sheet.InputSheet;
import app.sheet.SeekBarSheet;
import app.callback.ActionListener;
import app.callback.IndexListener;
import app.callback.SizeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the click listener for the four header icons and the five option layouts; onClick
 * dispatches on the view id.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Self-reference for the helper classes, which reach the activity as activity.activity for
     * contexts and runOnUiThread.
     */
    public final Activity activity = this;

    /**
     * Set in onCreate before any apply method runs; every method here that touches views reads it,
     * so none of them may run earlier.
     */
    public ActivityMainBinding binding;

    /**
     * Requested together before opening save options, exporting, and picking a background photo.
     */
    public final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Null until the first onResume, which is why maybeShowInterstitialAd checks for null; each
     * resume replaces it with a fresh ad.
     */
    public InterstitialAd interstitialAd;

    /**
     * Counts calls made while an ad was loaded; it is never reset, so the three-call cadence
     * carries across resumes.
     */
    public int interstitialCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the stored theme is 0, theme 1 is written, and the light or dark base colour
        // becomes both the current and the default main colour.
        if (AppUtils.getAppTheme(activity) == 0) {
            AppUtils.putInt(activity, "APP_THEME", 1);
            int color = AppUtils.getColor(activity, AppUtils.isLightTheme(activity) ? com.desasdk.R.color.light : com.desasdk.R.color.dark);
            AppUtils.putInt(activity, "APP_COLOR", color);
            AppUtils.putInt(activity, "APP_DEFAULT_COLOR", color);
        }
        // Hides the status bar when full screen is stored; the full-screen row in the side menu
        // opens with the same flag.
        if (AppUtils.isFullScreen(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Window window = activity.getWindow();
        // The window draws the status bar background, which setStatusBarColor needs to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // On the light theme the status bar is white; otherwise it takes the main colour.
        if (AppUtils.isLightTheme(activity)) {
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This asks for dark status bar icons so they stay visible on the white bar; that
                // flag exists only from API 23.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            window.setStatusBarColor(AppUtils.getMainColor(activity));
        }

        // When resetsSavedLocation is true, the export folder is forced to SignatureMaker under
        // public Pictures. Otherwise that path is written only when no location is stored, so any
        // stored location is kept.
        if (AppUtils.resetsSavedLocation()) {
            AppUtils.putString(activity, "SAVED_LOCATION",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                    + File.separator + "SignatureMaker");
        } else {
            String location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                    + File.separator + "SignatureMaker";
            if (FileUtils.isBlank(AppUtils.getSavedLocation(activity))) {
                AppUtils.putString(activity, "SAVED_LOCATION", location);
            }
        }

        // The binding must exist before the three apply methods below, which all dereference it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ((ImageView) binding.header.findViewById(R.id.iv_1)).setImageResource(R.drawable.ic_menu);
        ((ImageView) binding.header.findViewById(R.id.iv_2)).setImageResource(R.drawable.ic_reset);
        ((ImageView) binding.header.findViewById(R.id.iv_3)).setImageResource(R.drawable.ic_file);
        ((ImageView) binding.header.findViewById(R.id.iv_4)).setImageResource(R.drawable.ic_done);

        // Sets the canvas height to the screen width, e.g. 1080 pixels on a 1080-wide screen. With
        // a full-width canvas this gives a square matching the 1:1 photo crop.
        binding.layoutCenter.getLayoutParams().height = ScreenUtils.getScreenWidth(activity);
        binding.layoutCenter.requestLayout();

        // applyBackground may finish after this returns, because a stored photo is decoded on its
        // own thread.
        applyBackground();

        applyTextStyle();

        applyThemeColors();

        // The four generic header slots carry the menu, reset, file and done icons set above;
        // onClick tells them apart by id.
        binding.header.findViewById(R.id.iv_1).setOnClickListener(this);
        binding.header.findViewById(R.id.iv_2).setOnClickListener(this);
        binding.header.findViewById(R.id.iv_3).setOnClickListener(this);
        binding.header.findViewById(R.id.iv_4).setOnClickListener(this);

        binding.layoutOption1.setOnClickListener(this);
        binding.layoutOption2.setOnClickListener(this);
        binding.layoutOption3.setOnClickListener(this);
        binding.layoutOption4.setOnClickListener(this);
        binding.layoutOption5.setOnClickListener(this);

        // The signature text is moved by touch inside the canvas; the listener gets the canvas and
        // a callback holding this activity.
        binding.tvSign.setOnTouchListener(new TouchDragListener(binding.layoutCenter, new MainActivityCallback(this)));

        // side menu
        View layoutLeft = binding.layoutLeft;
        View header = binding.header;
        // An empty DefaultCallback, so menu events trigger no extra work on this screen.
        DefaultCallback menuCallback = new DefaultCallback() {};
        // The drawer takes 80% of the screen width, e.g. 864 pixels on a 1080-pixel screen; the
        // int cast drops any fraction.
        layoutLeft.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8F);
        layoutLeft.requestLayout();
        AppUtils.setPageBackground(this, layoutLeft);
        ArrayList<OptionItem> menuItems = new ArrayList<>();
        // Row 0 shows the app name. The dark-mode and full-screen rows take their last flag from
        // the current settings, so they open matching the stored state.
        menuItems.add(new OptionItem(0, AppUtils.getAppName(this), "", true, false, false, false));
        menuItems.add(new OptionItem(com.desasdk.R.drawable.ic_moon, getString(com.desasdk.R.string.dark_mode), "", false, false, true, !AppUtils.isLightTheme(this)));
        menuItems.add(new OptionItem(com.desasdk.R.drawable.ic_color, getString(com.desasdk.R.string.main_color), "", false, false, false, false));
        menuItems.add(new OptionItem(com.desasdk.R.drawable.ic_full_screen, getString(com.desasdk.R.string.full_screen), "", false, false, true, AppUtils.isFullScreen(this)));
        menuItems.add(new OptionItem(com.desasdk.R.drawable.ic_email, getString(com.desasdk.R.string.contact_us), "", false, false, false, false));
        menuItems.add(new OptionItem(com.desasdk.R.drawable.ic_share, getString(com.desasdk.R.string.share_app), "", false, false, false, false));
        menuItems.add(new OptionItem(com.desasdk.R.drawable.ic_advertising, getString(com.desasdk.R.string.more_apps), "", false, false, false, false));
        MenuAdapter menuAdapter = new MenuAdapter(this, menuItems);
        // The menu list is found by the resource name rv_left at run time rather than through the
        // binding.
        RecyclerView rvMenu = (RecyclerView) layoutLeft.findViewById(getResources().getIdentifier("rv_left", "id", getPackageName()));
        // The listener receives the item list and adapter, the header and drawer views, and the
        // empty callback above.
        menuAdapter.listener = new MenuListener(null, menuItems, menuAdapter, this, header, layoutLeft, menuCallback, "Example Studio");
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setAdapter(menuAdapter);

    }

    @Override
    public void onResume() {

        // Each resume reloads the banner and builds a new interstitial with a fresh request,
        // dropping the previous ad object.
        AppUtils.loadBanner(activity, binding.layoutAd);

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getString(R.string.ads_id_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        super.onResume();

    }

    /**
     * Static entry point that reapplies theme colours to a given screen instance.
     */
    public static void refreshTheme(MainActivity activity) {

        activity.applyThemeColors();

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only with the drawer closed does it confirm or exit.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {

            binding.drawerLayout.closeDrawer(GravityCompat.START);

        } else {

            // CONFIRM_EXIT defaults to true; when it is false, back finishes at once.
            if (AppUtils.getBoolean(activity, "CONFIRM_EXIT", true)) {

                // The exit dialog is built by hand from a DialogHolder. Its views are bound,
                // themed and shown in a processing state first, then switched to the exit question
                // further down.
                DialogHolder popup = new DialogHolder(activity);
                // Setting cancelListener before the build makes the third button appear with the
                // don't-show-this-again label.
                popup.cancelListener = new CancelClickListener(activity);
                popup.cancelText = activity.getString(com.desasdk.R.string.dont_show_this_again);
                popup.dialog = AppUtils.createDialog(popup.activity, com.desasdk.R.style.dialog_anim_fade_in_out);
                if (popup.keepScreenOn) {
                    popup.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                popup.dialog.setContentView(com.desasdk.R.layout.popup_view_full);
                popup.dialog.setCancelable(popup.cancelable);
                popup.dialog.setOnDismissListener(new KeepScreenOnDismissListener(popup));
                View layoutContent = popup.dialog.findViewById(com.desasdk.R.id.layout_content);
                View layoutContentMain = popup.dialog.findViewById(com.desasdk.R.id.layout_content_main);
                popup.ivSpinner = (ImageView) popup.dialog.findViewById(com.desasdk.R.id.iv_spinner);
                popup.tvMessage = (TextView) popup.dialog.findViewById(com.desasdk.R.id.tv_message);
                popup.progressBar = (ProgressBar) popup.dialog.findViewById(com.desasdk.R.id.progress_bar);
                popup.btClose = (Button) popup.dialog.findViewById(com.desasdk.R.id.bt_close);
                popup.btAction = (Button) popup.dialog.findViewById(com.desasdk.R.id.bt_action);
                popup.btCancel = (Button) popup.dialog.findViewById(com.desasdk.R.id.bt_cancel);
                // A blank message falls back to the processing text; the exit question replaces it
                // once the dialog is shown.
                if (FileUtils.isBlank(popup.message)) {
                    popup.message = popup.activity.getString(com.desasdk.R.string.processing);
                }
                popup.tvMessage.setText(popup.message);
                popup.tvMessage.setLinkTextColor(AppUtils.getMainColor(popup.activity));
                if (popup.cancelListener != null) {
                    popup.btCancel.setVisibility(View.VISIBLE);
                    popup.btCancel.setOnClickListener(popup.cancelListener);
                    if (!FileUtils.isBlank(popup.cancelText)) {
                        popup.btCancel.setText(popup.cancelText);
                    }
                }
                // Content height is two fifths of the screen height, with integer division done
                // first: 1920 gives 1920/5 = 384, times 2 = 768 pixels.
                layoutContent.getLayoutParams().height = popup.activity.getResources().getDisplayMetrics().heightPixels / 5 * 2;
                layoutContent.requestLayout();
                AppUtils.setPageBackground(popup.activity, popup.dialog.findViewById(com.desasdk.R.id.layout_parent));
                popup.dialog.findViewById(com.desasdk.R.id.view_line).setBackgroundColor(AppUtils.getColor(popup.activity, AppUtils.isLightTheme(popup.activity) ? com.desasdk.R.color.border : com.desasdk.R.color.border_dark));
                AppUtils.tintPrimary(popup.activity, popup.ivSpinner);
                AppUtils.setPrimaryTextColor(popup.activity, popup.tvMessage);
                // The progress track uses the theme's border colour; the fill uses the main colour
                // on the light theme and white otherwise.
                popup.progressBar.getProgressDrawable().setTint(AppUtils.getColor(popup.activity, AppUtils.isLightTheme(popup.activity) ? com.desasdk.R.color.border : com.desasdk.R.color.border_dark));
                popup.progressBar.setProgressTintList(ColorStateList.valueOf(AppUtils.isLightTheme(popup.activity) ? AppUtils.getMainColor(popup.activity) : Color.WHITE));
                layoutContentMain.setBackgroundResource(AppUtils.isLightTheme(popup.activity) ? com.desasdk.R.drawable.bg_popup : com.desasdk.R.drawable.bg_popup_dark);
                popup.btClose.setTextColor(AppUtils.isLightTheme(popup.activity) ? AppUtils.getMainColor(popup.activity) : Color.WHITE);
                popup.btAction.setTextColor(AppUtils.isLightTheme(popup.activity) ? AppUtils.getMainColor(popup.activity) : Color.WHITE);
                popup.btCancel.setBackgroundResource(AppUtils.isLightTheme(popup.activity) ? com.desasdk.R.drawable.list_selector : com.desasdk.R.drawable.list_selector_dark);
                popup.btCancel.setTextColor(AppUtils.isLightTheme(popup.activity) ? AppUtils.getColor(popup.activity, com.desasdk.R.color.text) : Color.WHITE);
                AppUtils.startAnimation(popup.activity, popup.ivSpinner, com.desasdk.R.anim.rotate_spinner);
                // show runs before the ad lookup and the state switch, so the changes below update
                // a dialog that is already visible.
                popup.dialog.show();

                // The banner inside the dialog is loaded after setupAds, and AdViewListener is
                // attached to it.
                AdView adView = (AdView) popup.dialog.findViewById(com.desasdk.R.id.ad_view);
                ScreenUtils.setupAds(popup.activity);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdViewListener(adView));

                // From here the spinner and progress bar are hidden, the message becomes the exit
                // question, and the action row is shown.
                popup.ivSpinner.clearAnimation();
                popup.ivSpinner.setVisibility(View.GONE);
                if (popup.tvMessage.getVisibility() == View.GONE) {
                    popup.tvMessage.setVisibility(View.VISIBLE);
                }
                popup.tvMessage.setText(activity.getString(com.desasdk.R.string.confirm_exit_message));
                if (popup.progressBar.getVisibility() == View.VISIBLE) {
                    popup.progressBar.setVisibility(View.GONE);
                }
                if (popup.dialog.findViewById(com.desasdk.R.id.layout_action).getVisibility() == View.GONE) {
                    popup.dialog.findViewById(com.desasdk.R.id.layout_action).setVisibility(View.VISIBLE);
                }
                if (popup.btClose.getVisibility() == View.GONE) {
                    popup.btClose.setVisibility(View.VISIBLE);
                }
                if (popup.btAction.getVisibility() == View.VISIBLE) {
                    popup.btAction.setVisibility(View.GONE);
                }
                // btCancel is hidden here and shown again below, so it ends up visible with the
                // don't-show-this-again label.
                if (popup.btCancel != null && popup.btCancel.getVisibility() == View.VISIBLE) {
                    popup.btCancel.setVisibility(View.GONE);
                }
                // Close reads Cancel and only dismisses; Action reads OK and hands the activity to
                // ExitActionListener.
                popup.btClose.setText(activity.getString(com.desasdk.R.string.cancel));
                popup.btClose.setOnClickListener(new DismissClickListener(popup));
                popup.btAction.setText(activity.getString(com.desasdk.R.string.ok));
                popup.btAction.setOnClickListener(new ExitActionListener(activity));
                popup.btAction.setVisibility(View.VISIBLE);
                if (popup.btCancel != null && popup.btCancel.getVisibility() == View.GONE) {
                    popup.btCancel.setVisibility(View.VISIBLE);
                }

            } else {

                // With confirmation turned off, back finishes the activity directly.
                activity.finish();

            }

        }

    }

    /**
     * The lint check is suppressed because the switch cases use R.id values.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_1:

                // Opening the drawer also counts toward the interstitial cadence.
                binding.drawerLayout.openDrawer(GravityCompat.START);

                maybeShowInterstitialAd();

                break;

            case R.id.iv_2:

                // The reset dialog is shown first and then given its message and buttons through
                // showAction.
                MessageDialog dialog = new MessageDialog(activity);
                dialog.show();

                dialog.showAction(getString(R.string.confirm_reset_all), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK writes the defaults and reapplies both views. The defaults equal the
                        // fallbacks that applyBackground and applyTextStyle use for missing keys,
                        // so a reset looks the same as a first start.
                        dialog.dismiss();
                        AppUtils.putInt(activity, "BACKGROUND_COLOR", Color.WHITE);
                        AppUtils.putString(activity, "BACKGROUND_PHOTO", "");
                        AppUtils.putInt(activity, "CONTRAST", 1);
                        AppUtils.putString(activity, "SIGNATURE", "your name");
                        AppUtils.putString(activity, "TEXT_FONT", "fonts/NoMoreNich-ZVJ88.ttf");
                        AppUtils.putTextSize(activity, 1.0F);
                        AppUtils.putInt(activity, "TEXT_COLOR", Color.BLACK);
                        applyBackground();
                        applyTextStyle();
                    }
                });

                break;

            case R.id.iv_3:

                // The permission check comes first; its result opens the save-options dialog
                // unless one with the same tag is already showing.
                AppUtils.checkPermissions(activity, getSupportFragmentManager(), FileUtils.shouldRequestPermissions(activity), true, storagePermissions, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {

                        if (AppUtils.isNotShowing(getSupportFragmentManager(), SaveOptionsDialog.class.getSimpleName())) {
                            new SaveOptionsDialog().show(getSupportFragmentManager(), SaveOptionsDialog.class.getSimpleName());
                        }

                        maybeShowInterstitialAd();
                    }
                });

                break;

            case R.id.iv_4:

                // Export uses the same permission check, and SaveImageCallback continues to the
                // format dialog and the save.
                AppUtils.checkPermissions(activity, getSupportFragmentManager(), FileUtils.shouldRequestPermissions(activity), true, storagePermissions, new SaveImageCallback(this));
                break;

            case R.id.layout_option_1:

                // The sheet opens on one line with the current signature fully selected.
                InputSheet inputSheet = new InputSheet(activity);
                inputSheet.setTitle(getString(R.string.content));
                inputSheet.hint = getString(R.string.enter_signature);
                inputSheet.maxLines = 1;
                inputSheet.text = binding.tvSign.getText().toString();
                inputSheet.selectAllOnShow = true;
                // Filters run in order: the first keeps a change only if it is all letters and
                // spaces, and the second caps the text at 30 characters. Pasting "Ann 2" is
                // dropped whole because the 2 fails the pattern, while "Ann" is kept.
                inputSheet.filters = new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                if (source.equals("")) { // for backspace
                                    return source;
                                }
                                if (source.toString().matches("[a-zA-Z ]+")) {
                                    return source;
                                }
                                return "";
                            }
                        },
                        new InputFilter.LengthFilter(30)
                };
                inputSheet.callback = new ActionListener() {
                    @Override
                    public void onMessage(String value) {

                        // The value is stored, then read back for display, so the view shows
                        // exactly what preferences hold.
                        AppUtils.putString(activity, "SIGNATURE", value);

                        binding.tvSign.setText(AppUtils.getString(activity, "SIGNATURE", "your name"));

                    }
                    @Override
                    public void onCancel() {

                    }
                };
                inputSheet.show();

                break;

            case R.id.layout_option_2:

                TextView tvSign = binding.tvSign;
                // Each addFontTile call adds one asset font to a three-column grid tied to the
                // signature view. The thirty tiles include the default font used by
                // applyTextStyle.
                GridActionSheet fontSheet = new GridActionSheet(activity);
                fontSheet.columns = 3;
                fontSheet.tintBackground = true;
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Allinet-L3V8D.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Amellia-PK3L2.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/AnanthaSignature-7Bj2l.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/BrittanySignature-LjyZ.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/DanielsSignature-yww4q.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Dearjane-1VPg.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/EastBlue-rggg7.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/EbbingPersonalUseOnly-maK9.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/EternateBold-2O16v.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/FeliciaSignatureScript-rg3oL.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/GathelineSignature-ZVpoq.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/GattewaySignature-Wypgv.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Hobenshaw-9YEln.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/JuliaLauren-1vJj.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/KaysanSignature-Ejoj.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/LifestyleRegular-gxEPp.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Marthin-rg2vK.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Mentawai-4mLK.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/NoMoreNich-ZVJ88.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Orabelle-0WWAX.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/RightNow-ALw4p.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/RosselaSignatureFontDemo-PDdg.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/Rottersand-WypPA.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/SevenDaySignature-RpKO3.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/SignatureCollection-gxEe4.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/SignatureOfTheAncient-deVX.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/SimpleSignature-pVgR.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/SouthSignature-1GDnB.ttf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/StefanySignature-qZoz2.otf");
                AppUtils.addFontTile(activity, fontSheet, tvSign, "fonts/YasmineRothem-6WD6.ttf");
                fontSheet.show();

                break;

            case R.id.layout_option_3:

                // The size sheet works in percent: progress is scaleX times 100, so a scale of
                // 1.25 opens at 125, within the 50 to 200 range.
                SeekBarSheet sizeSheet = new SeekBarSheet(activity);
                String sizeTitle = activity.getString(R.string.size);
                // The title row is added only when its string is not blank.
                if (!FileUtils.isBlank(sizeTitle)) {
                    TextView titleView = (TextView) LayoutInflater.from(sizeSheet.activity).inflate(com.desasdk.R.layout.action_sheet_child_title, null);
                    AppUtils.setSheetBackground(sizeSheet.activity, titleView);
                    AppUtils.setPrimaryTextColor(sizeSheet.activity, titleView);
                    titleView.setText(sizeTitle);
                    sizeSheet.contentLayout.addView(titleView);
                }
                sizeSheet.min = 50;
                sizeSheet.max = 200;
                sizeSheet.progress = Math.round(binding.tvSign.getScaleX() * 100);
                sizeSheet.withPercent = true;
                sizeSheet.progressCallback = new SizeListener() {
                    @Override
                    public void onProgressRestored(int progress) {

                        // Scale is progress / 100, e.g. 150 becomes 1.5. It is set on both axes so
                        // the text keeps its proportions.
                        float scale = progress / 100f;
                        binding.tvSign.setScaleX(scale);
                        binding.tvSign.setScaleY(scale);

                    }
                    @Override
                    public void onProgressConfirmed(int progress) {

                        // Only confirm stores the size; it saves the scale already on the view, so
                        // a confirmed 150 is kept as 1.5.
                        AppUtils.putTextSize(activity, binding.tvSign.getScaleX());

                    }
                    @Override
                    public void onProgressChanged(int progress) {

                        float scale = progress / 100f;
                        binding.tvSign.setScaleX(scale);
                        binding.tvSign.setScaleY(scale);

                    }
                    @Override
                    public void onTrackingStopped(int progress) {

                    }
                };
                sizeSheet.show();

                break;

            case R.id.layout_option_4:

                // The text colour sheet starts from the colour now on the view, previews each
                // change on it, and stores TEXT_COLOR only on confirm.
                ColorSheet colorSheet = new ColorSheet(activity);
                colorSheet.selectedColor = binding.tvSign.getCurrentTextColor();
                colorSheet.showRecommended = true;
                colorSheet.colorChangeListener = new ColorPicker.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        binding.tvSign.setTextColor(color);
                    }
                };
                colorSheet.listener = new IndexListener() {
                    @Override
                    public void onColorRestored(int color) {
                        // Cancel puts the starting text colour back.
                        binding.tvSign.setTextColor(color);
                    }

                    @Override
                    public void onColorConfirmed(int color) {
                        AppUtils.putInt(activity, "TEXT_COLOR", color);
                    }
                };
                colorSheet.show();

                break;

            case R.id.layout_option_5:

                // The background sheet offers three actions in a three-column grid: colour, photo
                // and contrast.
                GridActionSheet actionSheet = new GridActionSheet(activity);
                String backgroundTitle = getString(R.string.background);
                if (!FileUtils.isBlank(backgroundTitle)) {
                    TextView titleView = (TextView) LayoutInflater.from(actionSheet.activity).inflate(com.desasdk.R.layout.action_sheet_child_title, null);
                    AppUtils.setSheetBackground(actionSheet.activity, titleView);
                    AppUtils.setPrimaryTextColor(actionSheet.activity, titleView);
                    titleView.setText(backgroundTitle);
                    // Inserted at index 0, ahead of anything already in contentLayout.
                    actionSheet.contentLayout.addView(titleView, 0);
                }
                actionSheet.columns = 3;
                actionSheet.addAction(R.drawable.ic_l_color, getString(R.string.color), false, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Captured before the preview starts, because previewing a colour hides
                        // the photo and a restore must show it again.
                        boolean showBackground = binding.ivBackground.getVisibility() == View.VISIBLE;

                        ColorSheet backgroundSheet = new ColorSheet(activity);
                        backgroundSheet.selectedColor = AppUtils.getInt(activity, "BACKGROUND_COLOR", Color.WHITE);
                        backgroundSheet.showRecommended = true;
                        backgroundSheet.colorChangeListener = new ColorPicker.OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int color) {
                                binding.layoutCenter.setBackgroundColor(color);
                                if (binding.ivBackground.getVisibility() == View.VISIBLE) {
                                    binding.ivBackground.setVisibility(View.GONE);
                                }
                            }
                        };
                        backgroundSheet.listener = new IndexListener() {
                            @Override
                            public void onColorRestored(int color) {
                                binding.layoutCenter.setBackgroundColor(color);
                                if (showBackground) {
                                    binding.ivBackground.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onColorConfirmed(int color) {

                                // Confirming a colour also clears the stored photo path, so the
                                // colour replaces any photo for good, not only during the preview.
                                AppUtils.putInt(activity, "BACKGROUND_COLOR", color);
                                AppUtils.putString(activity, "BACKGROUND_PHOTO", "");
                                applyBackground();

                            }
                        };
                        backgroundSheet.show();

                    }
                });
                actionSheet.addAction(R.drawable.ic_l_image, getString(R.string.photo), false, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.checkPermissions(activity, getSupportFragmentManager(), FileUtils.shouldRequestPermissions(activity), true, storagePermissions, new PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {

                                if (AppUtils.isNotShowing(getSupportFragmentManager(), MediaPickerDialog.class.getSimpleName())) {
                                    new MediaPickerDialog(new PickResultListener() {
                                        @Override
                                        public void onMediaPicked(FileItem file) {

                                            // The background folder is made before the crop, so
                                            // that the crop can write background.jpg into it.
                                            AppUtils.makeFolder(new File(AppUtils.getBackgroundFolder(activity)));

                                            Bundle options = new Bundle();
                                            // The crop toolbar and active controls use the main
                                            // colour on the light theme and the app's blue
                                            // otherwise.
                                            int color = AppUtils.isLightTheme(activity) ? AppUtils.getMainColor(activity) : AppUtils.getColor(activity, R.color.blue);
                                            options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
                                            options.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color);
                                            Uri source = Uri.fromFile(file.file);
                                            // The crop output always goes to background.jpg in the
                                            // background folder, so each new photo overwrites the
                                            // last.
                                            Uri destination = Uri.fromFile(new File(AppUtils.getBackgroundFolder(activity) + File.separator + "background.jpg"));
                                            Intent intent = new Intent();
                                            Bundle extras = new Bundle();
                                            // These keys are read by the crop activity: input and
                                            // output URIs, the colour options, a 1:1 aspect ratio,
                                            // and a 1080 by 1080 maximum size.
                                            extras.putParcelable("com.yalantis.ucrop.InputUri", source);
                                            extras.putParcelable("com.yalantis.ucrop.OutputUri", destination);
                                            extras.putAll(options);
                                            extras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
                                            extras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
                                            extras.putInt("com.yalantis.ucrop.MaxSizeX", 1080);
                                            extras.putInt("com.yalantis.ucrop.MaxSizeY", 1080);
                                            intent.setClass(activity, UCropActivity.class);
                                            intent.putExtras(extras);
                                            // The result comes back to onActivityResult under
                                            // UCrop.REQUEST_CROP.
                                            activity.startActivityForResult(intent, UCrop.REQUEST_CROP);

                                        }
                                    }).show(getSupportFragmentManager(), MediaPickerDialog.class.getSimpleName());
                                }

                                // The ad counter advances once the check returns, whether or not
                                // the picker opened.
                                maybeShowInterstitialAd();
                            }
                        });
                    }
                });
                actionSheet.addAction(R.drawable.ic_l_contrast, getString(R.string.contrast), false, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeekBarSheet contrastSheet = new SeekBarSheet(activity);
                        // Contrast is capped at 14 and opens at the stored CONTRAST, default 1.
                        // ContrastProgressListener applies changes to the overlay view.
                        contrastSheet.max = 14;
                        contrastSheet.progress = AppUtils.getInt(activity, "CONTRAST", 1);
                        contrastSheet.withPercent = true;
                        contrastSheet.progressCallback = new ContrastProgressListener(binding.viewContrast, activity);
                        contrastSheet.show();
                    }
                });
                actionSheet.show();

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the crop request is handled. OK decodes the result on a new thread and RESULT_ERROR
        // shows an error. Any other code, such as a cancelled crop, changes nothing.
        if (requestCode == UCrop.REQUEST_CROP) {

            if (resultCode == Activity.RESULT_OK) {

                Uri uri = UCrop.getOutput(data);
                new Thread(new LoadPhotoTask(this, uri)).start();

            } else if (resultCode == UCrop.RESULT_ERROR) {

                AppUtils.showError(activity, activity.getString(com.desasdk.R.string.error_general));

            }

        }

        // super runs for every request code, so FragmentActivity can still pass results on to its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A stored photo that exists on disk takes priority over the colour. It is decoded on a new
     * thread at twice the screen width and shown only if decoding succeeds, so a failed decode
     * leaves the views as they were. In that branch the canvas colour is not touched.
     */
    public final void applyBackground() {

        if (new File(AppUtils.getString(activity, "BACKGROUND_PHOTO", "")).exists()) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = AppUtils.decodeSampled(AppUtils.getString(activity, "BACKGROUND_PHOTO", ""), ScreenUtils.getScreenWidth(activity) * 2);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                binding.ivBackground.setVisibility(View.VISIBLE);
                                binding.ivBackground.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();

        } else {

            // Without a photo, the canvas takes the stored colour and the image view is hidden.
            binding.layoutCenter.setBackgroundColor(AppUtils.getInt(activity, "BACKGROUND_COLOR", Color.WHITE));
            binding.ivBackground.setVisibility(View.GONE);

        }

        // Contrast is applied at once in both branches, even while a photo is still decoding.
        AppUtils.setContrast(binding.viewContrast, AppUtils.getInt(activity, "CONTRAST", 1));

    }

    public final void applyTextStyle() {

        // Size is kept as a view scale on both axes, read from the package-named preferences under
        // TEXT_SIZE with 1.0 as the default.
        binding.tvSign.setText(AppUtils.getString(activity, "SIGNATURE", "your name"));
        binding.tvSign.setScaleX(activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE).getFloat("TEXT_SIZE", 1.0F));
        binding.tvSign.setScaleY(activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE).getFloat("TEXT_SIZE", 1.0F));
        binding.tvSign.setTextColor(AppUtils.getInt(activity, "TEXT_COLOR", Color.BLACK));
        // A font path that cannot be loaded is caught and logged, leaving the current typeface in
        // place.
        try {
            binding.tvSign.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppUtils.getString(activity, "TEXT_FONT", "fonts/NoMoreNich-ZVJ88.ttf")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void applyThemeColors() {

        // Also reached through refreshTheme. It recolours the page, header, footer, header icons
        // and the five option buttons for the current theme.
        AppUtils.setPageBackground(activity, binding.layoutParent);
        AppUtils.setHeaderBackground(activity, binding.header);

        binding.footer.setBackgroundResource(AppUtils.isLightTheme(activity) ? com.desasdk.R.drawable.bg_footer : com.desasdk.R.drawable.bg_footer_dark);

        AppUtils.setClickBackground(activity, binding.layoutOption1);
        AppUtils.setClickBackground(activity, binding.layoutOption2);
        AppUtils.setClickBackground(activity, binding.layoutOption3);
        AppUtils.setClickBackground(activity, binding.layoutOption4);
        AppUtils.setClickBackground(activity, binding.layoutOption5);

        AppUtils.setClickBackground(activity, binding.header.findViewById(R.id.iv_1));
        AppUtils.setClickBackground(activity, binding.header.findViewById(R.id.iv_2));
        AppUtils.setClickBackground(activity, binding.header.findViewById(R.id.iv_3));
        AppUtils.setClickBackground(activity, binding.header.findViewById(R.id.iv_4));

        AppUtils.tintPrimary(activity, (ImageView) binding.header.findViewById(R.id.iv_1));
        AppUtils.tintPrimary(activity, (ImageView) binding.header.findViewById(R.id.iv_2));
        AppUtils.tintPrimary(activity, (ImageView) binding.header.findViewById(R.id.iv_3));
        AppUtils.tintPrimary(activity, (ImageView) binding.header.findViewById(R.id.iv_4));

        AppUtils.tintPrimary(activity, binding.ivOption1);
        AppUtils.tintPrimary(activity, binding.ivOption2);
        AppUtils.tintPrimary(activity, binding.ivOption3);
        AppUtils.tintPrimary(activity, binding.ivOption4);
        AppUtils.tintPrimary(activity, binding.ivOption5);

        AppUtils.setPrimaryTextColor(activity, binding.tvOption1);
        AppUtils.setPrimaryTextColor(activity, binding.tvOption2);
        AppUtils.setPrimaryTextColor(activity, binding.tvOption3);
        AppUtils.setPrimaryTextColor(activity, binding.tvOption4);
        AppUtils.setPrimaryTextColor(activity, binding.tvOption5);

    }

    public final void maybeShowInterstitialAd() {

        // Shows an ad only when one is loaded, and then on every third such call: counter values
        // 0, 3 and 6 show it, while 1, 2, 4 and 5 do not. Calls with no loaded ad leave the
        // counter unchanged.
        if (interstitialAd != null && interstitialAd.isLoaded()) {

            if (interstitialCounter % 3 == 0) {
                interstitialAd.show();
            }
            interstitialCounter++;

        }

    }

}
