/*
 * Drives MainActivity through Robolectric the way a user would. It taps footer options and side
 * menu rows, touches the colour picker's ring and bars, and drags the contrast seek bar. It then
 * checks the live preview on the main views, the values stored in the activity's shared
 * preferences, and what a relaunch through start() shows. Helpers at the end build touch gestures
 * from a view's laid-out size, find dialog controls by their exact visible text and climb to a
 * clickable ancestor, and open the drawer by drawing frames until its slide has run.
 */
package com.drasazo.signaturemaker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.view.colorpicker.ColorPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Text colour, background colour and contrast from the footer, and the side menu rows.
 */
public class ColorAndMenuTest extends AppTestCase {

    @Test
    public void textColourWheelBarsAndSwatchesPreviewLiveAndOkStoresIt() {
        // Option 4 opens the text colour sheet; picker() then reads the ColorPicker from that
        // latest dialog.
        tap(activity.binding.layoutOption4);
        ColorPicker picker = picker();
        touchRing(picker);
        int wheel = picker.getColor();
        // Proves the ring touch really moved the colour off black and that the text follows at
        // once, before any OK.
        assertNotEquals(Color.BLACK, wheel);
        assertEquals(wheel, activity.binding.tvSign.getCurrentTextColor());
        int shade = wheel;
        // Each bar is touched at a quarter of its width and half its height. The colour must
        // change from the previous step and the text must show it live, so the opacity bar is
        // checked against the SV bar's result.
        for (int id : new int[]{R.id.SV_bar, R.id.opacity_bar}) {
            View bar = latestDialog().findViewById(id);
            touch(bar, bar.getWidth() * 0.25f, bar.getHeight() / 2f);
            assertNotEquals(shade, picker.getColor());
            shade = picker.getColor();
            assertEquals(shade, activity.binding.tvSign.getCurrentTextColor());
        }
        // Tapping swatch 5 replaces everything picked so far with the red colour resource, both in
        // the picker's result and on the text.
        tap(latestDialog().findViewById(R.id.view_color5));
        shade = activity.getColor(R.color.red);
        assertEquals(shade, activity.binding.tvSign.getCurrentTextColor());

        // Only OK closes the sheet and writes TEXT_COLOR. The relaunch through start() proves the
        // stored colour is applied on a fresh launch.
        tapText(latestDialog(), activity.getString(R.string.ok));
        assertFalse(latestDialog().isShowing());
        assertEquals(shade, prefs().getInt("TEXT_COLOR", 0));
        assertEquals(shade, start().binding.tvSign.getCurrentTextColor());
    }

    /**
     * Runs the same scenario twice, once per way of dismissing: way 0 uses the Cancel button and
     * way 1 taps the sheet's layout_parent.
     */
    @Test
    public void textColourCancelAndOutsideTapRestoreTheOldColour() {
        // commit() writes synchronously, so blue is on disk before the relaunch and the activity
        // starts with a known colour.
        prefs().edit().putInt("TEXT_COLOR", Color.BLUE).commit();
        activity = start();
        for (int way = 0; way < 2; way++) {
            tap(activity.binding.layoutOption4);
            Dialog sheet = latestDialog();
            touchRing(picker());
            // Shows the preview changed, so the restore checks below cannot pass without one.
            assertNotEquals(Color.BLUE, activity.binding.tvSign.getCurrentTextColor());
            if (way == 0) {
                tapText(sheet, activity.getString(R.string.cancel));
            } else {
                tap(sheet.findViewById(R.id.layout_parent));
            }
            assertFalse(sheet.isShowing());
            // Both the shown colour and the stored TEXT_COLOR must be blue again after either
            // dismissal.
            assertEquals(Color.BLUE, activity.binding.tvSign.getCurrentTextColor());
            assertEquals(Color.BLUE, prefs().getInt("TEXT_COLOR", 0));
        }
    }

    @Test
    public void backgroundColourPreviewsOnCanvasAndOkStoresItAndDropsThePhoto() throws Exception {
        // Starts with a stored photo on screen, so the test can see the colour preview hide it.
        showStoredPhoto();
        openBackgroundTile(R.string.color);
        ColorPicker picker = picker();
        touchRing(picker);
        int colour = picker.getColor();
        // While the picker is open, the colour goes straight to layout_center's background and the
        // photo view is gone.
        assertEquals(colour, canvasColour());
        assertEquals(View.GONE, activity.binding.ivBackground.getVisibility());

        tapText(latestDialog(), activity.getString(R.string.ok));
        assertEquals(colour, prefs().getInt("BACKGROUND_COLOR", 0));
        // OK keeps the BACKGROUND_PHOTO key but stores an empty string. The null default makes
        // this check fail if the key were removed instead.
        assertEquals("", prefs().getString("BACKGROUND_PHOTO", null));
        assertEquals(View.GONE, activity.binding.ivBackground.getVisibility());
        assertEquals(colour, canvasColour());
    }

    @Test
    public void backgroundColourCancelRestoresColourAndPhoto() throws Exception {
        // Yellow is stored before showStoredPhoto relaunches the activity, so the relaunch picks
        // up both the colour and the photo.
        prefs().edit().putInt("BACKGROUND_COLOR", Color.YELLOW).commit();
        String photo = showStoredPhoto();
        openBackgroundTile(R.string.color);
        touchRing(picker());
        assertEquals(View.GONE, activity.binding.ivBackground.getVisibility());

        tapText(latestDialog(), activity.getString(R.string.cancel));
        // Cancel must bring back the old canvas colour and the photo view, and leave both
        // preferences as they were.
        assertEquals(Color.YELLOW, canvasColour());
        assertEquals(View.VISIBLE, activity.binding.ivBackground.getVisibility());
        assertEquals(Color.YELLOW, prefs().getInt("BACKGROUND_COLOR", 0));
        assertEquals(photo, prefs().getString("BACKGROUND_PHOTO", null));
    }

    @Test
    public void contrastSliderAppliesLiveAndOkStoresIt() {
        openBackgroundTile(R.string.contrast);
        SeekBar seekBar = latestDialog().findViewById(R.id.seek_bar);
        // The slider has 15 levels, 0 to 14, and sits at 1 when no CONTRAST value is stored.
        assertEquals(14, seekBar.getMax());
        assertEquals(1, seekBar.getProgress());
        drag(seekBar, 10);
        assertEquals(10, seekBar.getProgress());
        // Level 10 gives an overlay alpha of 0.5. With level 12 giving 0.6 and level 4 giving 0.2
        // in the next test, the alpha works out to level / 20.
        assertEquals(0.5f, activity.binding.viewContrast.getAlpha(), 0.001f);

        tapText(latestDialog(), activity.getString(R.string.ok));
        assertEquals(10, prefs().getInt("CONTRAST", 0));
        // The relaunch proves the stored level is applied again at start-up.
        assertEquals(0.5f, start().binding.viewContrast.getAlpha(), 0.001f);
    }

    @Test
    public void contrastCancelAndOutsideTapRestoreTheOldLevel() {
        // Level 4, an alpha of 0.2, is what both dismissals must restore.
        prefs().edit().putInt("CONTRAST", 4).commit();
        activity = start();
        for (int way = 0; way < 2; way++) {
            openBackgroundTile(R.string.contrast);
            Dialog sheet = latestDialog();
            // Dragging to 12 makes the live alpha, 0.6, differ from the stored one before
            // dismissing.
            drag(sheet.findViewById(R.id.seek_bar), 12);
            assertEquals(0.6f, activity.binding.viewContrast.getAlpha(), 0.001f);
            if (way == 0) {
                tapText(sheet, activity.getString(R.string.cancel));
            } else {
                tap(sheet.findViewById(R.id.layout_parent));
            }
            assertEquals(0.2f, activity.binding.viewContrast.getAlpha(), 0.001f);
            assertEquals(4, prefs().getInt("CONTRAST", 0));
        }
    }

    @Test
    public void menuDarkModeTogglesThemeAndRethemesMainScreen() {
        // menuRow opens the drawer first when it is closed, which the next assertion confirms.
        View row = menuRow(1);
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        tap(row);
        // Row 1 stores APP_THEME 2 and ticks its box. The header switches to the dark background
        // at once, and the status bar takes APP_COLOR.
        assertEquals(2, prefs().getInt("APP_THEME", 0));
        assertTrue(checked(1));
        assertEquals(com.desasdk.R.drawable.bg_header_dark, backgroundRes(activity.binding.header));
        assertEquals(prefs().getInt("APP_COLOR", 0), activity.getWindow().getStatusBarColor());
        // the rest of the main screen follows when a drag of the signature ends
        assertEquals(com.desasdk.R.drawable.bg_footer, backgroundRes(activity.binding.footer));
        // A bare ACTION_UP on the signature reaches the drag listener's end-of-drag callback,
        // which re-themes the footer. No DOWN or MOVE is needed for that branch.
        activity.binding.tvSign.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(com.desasdk.R.drawable.bg_footer_dark, backgroundRes(activity.binding.footer));

        // A second tap stores theme 1 again, with the light header, an unticked box and a white
        // status bar.
        tap(menuRow(1));
        assertEquals(1, prefs().getInt("APP_THEME", 0));
        assertFalse(checked(1));
        assertEquals(com.desasdk.R.drawable.bg_header, backgroundRes(activity.binding.header));
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void menuMainColourStoresTheColourAndRethemes() {
        // Theme 2 is stored first because under it the status bar shows APP_COLOR, as the previous
        // test shows; under theme 1 the bar is white.
        prefs().edit().putInt("APP_THEME", 2).commit();
        activity = start();
        tap(menuRow(2));
        ColorPicker picker = picker();
        touchRing(picker);
        int colour = picker.getColor();
        tapText(latestDialog(), activity.getString(R.string.ok));
        assertEquals(colour, prefs().getInt("APP_COLOR", 0));
        // The drawer's left panel takes the picked colour as a plain ColorDrawable.
        assertEquals(colour, ((ColorDrawable) activity.binding.layoutLeft.getBackground()).getColor());
        assertEquals(colour, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void menuMainColourDefaultButtonStoresExactlyTheDefault() {
        // Magenta is stored first, so the check fails if the default button and OK do not write
        // APP_DEFAULT_COLOR's exact value into APP_COLOR.
        prefs().edit().putInt("APP_COLOR", Color.MAGENTA).commit();
        tap(menuRow(2));
        tapText(latestDialog(), activity.getString(R.string.default_string));
        tapText(latestDialog(), activity.getString(R.string.ok));
        assertEquals(prefs().getInt("APP_DEFAULT_COLOR", 0), prefs().getInt("APP_COLOR", 0));
    }

    @Test
    public void menuFullScreenTogglesSettingAndWindowFlag() {
        // Each tap flips FULL_SCREEN, the window's FLAG_FULLSCREEN and the row's tick together.
        tap(menuRow(3));
        assertTrue(prefs().getBoolean("FULL_SCREEN", false));
        assertTrue(fullScreenFlag());
        assertTrue(checked(3));
        tap(menuRow(3));
        // The default of true makes this fail if the key were missing rather than set to false.
        assertFalse(prefs().getBoolean("FULL_SCREEN", true));
        assertFalse(fullScreenFlag());
        assertFalse(checked(3));
    }

    @Test
    public void menuContactUsStartsAMail() {
        // Rows 4 and 5 wrap their intents in a chooser; chosen() unwraps it.
        tap(menuRow(4));
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void menuShareAppSendsTheStoreLink() {
        tap(menuRow(5));
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.drasazo.signaturemaker", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuMoreAppsOpensTheDeveloperPage() {
        // Row 6 starts a view intent on the store app's market URI for the publisher search.
        tap(menuRow(6));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example Studio", store.getData().toString());
    }

    @Test
    public void menuMoreAppsFallsBackToTheWebStoreWithoutAStoreApp() {
        // The web search intent is registered with a fake browser, and checkActivities(true) makes
        // starting an intent that nothing resolves throw. The row must therefore fall back to this
        // web address.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Studio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(menuRow(6));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** Lets the screen draw frames for a second, which runs the drawer's slide. */
    private void drawFrames() {
        // Needs a laid-out decor, because Bitmap.createBitmap throws on a zero width or height.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms advance the main looper one second in all, drawing the decor
        // after each so frame-driven animation keeps stepping.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private SharedPreferences prefs() {
        // The activity's own preferences file, named after the package; mode 0 is MODE_PRIVATE.
        return activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    private static ColorPicker picker() {
        // Always the picker in the most recent dialog, so call it only after the colour sheet has
        // opened.
        return latestDialog().findViewById(R.id.color_picker);
    }

    /** Touches the picker's hue ring below its centre. */
    private static void touchRing(ColorPicker picker) {
        // The touch point is 0.4 of the smaller side below the centre: a 900 by 900 picker is
        // touched at (450, 810).
        float radius = Math.min(picker.getWidth(), picker.getHeight()) * 0.4f;
        touch(picker, picker.getWidth() / 2f, picker.getHeight() / 2f + radius);
    }

    private static void touch(View view, float x, float y) {
        // A touch is a gesture whose down, move and up all fall on one point; note the argument
        // order y, x0, x.
        gesture(view, y, x, x);
    }

    /** Drags the seek bar's thumb from its start to the level. */
    private static void drag(SeekBar bar, int level) {
        // The thumb track is the width minus both paddings. Level 10 of 14 on a 700-pixel track
        // ends 500 pixels past the left padding.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        gesture(bar, bar.getHeight() / 2f, bar.getPaddingLeft(), bar.getPaddingLeft() + track * level / bar.getMax());
    }

    /** A finger down at x0, moved to x and lifted there. */
    private static void gesture(View view, float y, float x0, float x) {
        // Fails fast when the view has not been laid out, since every coordinate comes from its
        // size.
        assertTrue(view.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Only the down event uses x0; the move and up share x, and all three carry the same
            // timestamp.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], i == 0 ? x0 : x, y, 0);
            view.dispatchTouchEvent(event);
            // obtain takes events from a pool, so each one is recycled once dispatched.
            event.recycle();
        }
        // One idle after the up runs whatever the gesture posted, such as click handling.
        idle();
    }

    /** Taps the clickable view holding the text (a sheet button or a grid tile). */
    private static void tapText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the label to the nearest ancestor with a click listener, which a real tap on
        // the label would reach.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View findText(View view, String text) {
        // Depth-first search. It matches only shown TextViews whose text is exactly equal, so
        // hidden copies of a label are skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openBackgroundTile(int title) {
        // Option 5 opens the background sheet, and the tile is then picked by its title string.
        tap(activity.binding.layoutOption5);
        tapText(latestDialog(), activity.getString(title));
    }

    /** Stores a photo as the background, as the crop step does, and waits until it shows. */
    private String showStoredPhoto() throws Exception {
        // Writes a 64 by 64 red JPEG into the app's files directory, stores its path and
        // relaunches.
        File file = new File(activity.getFilesDir(), "background.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        prefs().edit().putString("BACKGROUND_PHOTO", file.getPath()).commit();
        activity = start();
        // Polls up to 100 times at 50 ms, five seconds in all, because the photo is not yet
        // visible right after start.
        for (int i = 0; i < 100 && activity.binding.ivBackground.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.VISIBLE, activity.binding.ivBackground.getVisibility());
        return file.getPath();
    }

    private int canvasColour() {
        // Reads the canvas colour from layout_center's background, which must be a ColorDrawable
        // at that point or the cast throws.
        return ((ColorDrawable) activity.binding.layoutCenter.getBackground()).getColor();
    }

    /** The side menu row, opening the drawer with the header's menu icon first. */
    private View menuRow(int position) {
        // Taps the header's iv_1 only when the drawer is closed, then draws frames so the slide
        // completes and the list lays out its rows.
        if (!activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            tap(activity.binding.header.findViewById(R.id.iv_1));
            drawFrames();
        }
        RecyclerView rv = activity.findViewById(R.id.rv_left);
        // A position that is not laid out has no holder, so this line would throw for a row off
        // screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the row shows a ticked box once the list has redrawn. */
    private boolean checked(int position) {
        // Redraws first, since the tick shows only after the list has rebound the row.
        drawFrames();
        ImageView box = menuRow(position).findViewById(R.id.iv_checkbox);
        // Compares the resource the box's drawable was created from, through Robolectric's shadow,
        // not its pixels.
        return shadowOf(box.getDrawable()).getCreatedFromResId() == com.desasdk.R.drawable.ic_checkbox_checked;
    }

    private static int backgroundRes(View view) {
        // The resource id the background drawable was created from, as recorded by Robolectric.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private boolean fullScreenFlag() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The intent inside the chooser the row started. */
    private Intent chosen() {
        // Asserts the chooser wrapper and returns the intent it carries in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

}
