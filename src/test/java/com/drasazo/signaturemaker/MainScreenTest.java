/*
 * Robolectric tests drive the main signature screen through its option rows, header icons and back
 * key, then check both the on-screen views and the values stored in the package-named
 * SharedPreferences. Tests that need stored values write them with commit() and then replace the
 * activity field with start(), so the new screen reads them back. Dialog checks take the latest
 * dialog and find its buttons by label text through a recursive, depth-first view search. layout()
 * gives views real sizes before any check that depends on width, height or position, and touches
 * are built by hand and sent straight to the view.
 */
package com.drasazo.signaturemaker;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.desasdk.view.FlowLayout;

import org.junit.Test;

import java.time.Duration;

import app.sheet.GridActionSheet;
import app.sheet.InputSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: start, drag, the text, font and size options, reset and back.
 */
public class MainScreenTest extends AppTestCase {

    /**
     * Font path that a confirmed reset is expected to both store and apply.
     */
    private static final String DEFAULT_FONT = "fonts/NoMoreNich-ZVJ88.ttf";

    @Test
    public void startStoresSettingsAndShowsTheStoredSignature() {
        SharedPreferences prefs = prefs();
        // The fallbacks differ from the expected values, so an unstored key fails these checks
        // instead of passing by its default.
        assertEquals(1, prefs.getInt("APP_THEME", 0));
        assertTrue(prefs.contains("APP_COLOR"));
        assertEquals(prefs.getInt("APP_COLOR", 0), prefs.getInt("APP_DEFAULT_COLOR", 1));
        assertTrue(prefs.getString("SAVED_LOCATION", "").endsWith("/SignatureMaker"));
        for (int id : new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4}) {
            ImageView icon = activity.binding.header.findViewById(id);
            assertTrue(icon.isShown());
            assertNotNull(icon.getDrawable());
        }
        for (View option : new View[]{activity.binding.layoutOption1, activity.binding.layoutOption2, activity.binding.layoutOption3, activity.binding.layoutOption4, activity.binding.layoutOption5}) {
            assertTrue(option.isShown());
        }
        // Views report zero size until laid out; after layout the canvas is expected to be square
        // and non-empty.
        layout();
        assertTrue(activity.binding.layoutCenter.getWidth() > 0);
        assertEquals(activity.binding.layoutCenter.getWidth(), activity.binding.layoutCenter.getHeight());
        assertEquals("your name", activity.binding.tvSign.getText().toString());

        // commit() writes synchronously, so every value is in place before start() reads it.
        prefs.edit().putString("SIGNATURE", "Ann Lee").putString("TEXT_FONT", "fonts/Orabelle-0WWAX.ttf").putFloat("TEXT_SIZE", 1.5F)
                .putInt("TEXT_COLOR", Color.RED).putInt("BACKGROUND_COLOR", Color.YELLOW).commit();
        activity = start();
        TextView sign = activity.binding.tvSign;
        assertEquals("Ann Lee", sign.getText().toString());
        assertEquals(font("fonts/Orabelle-0WWAX.ttf"), sign.getTypeface());
        // TEXT_SIZE is applied as a scale on both axes, not as a text size.
        assertEquals(1.5F, sign.getScaleX(), 0.001F);
        assertEquals(1.5F, sign.getScaleY(), 0.001F);
        assertEquals(Color.RED, sign.getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) activity.binding.layoutCenter.getBackground()).getColor());
    }

    @Test
    public void dragMovesTheSignatureInsideTheCanvas() {
        layout();
        View sign = activity.binding.tvSign;
        View canvas = activity.binding.layoutCenter;
        float x = sign.getX(), y = sign.getY();
        // Moving from (500,500) to (540,470) is a delta of +40 and -30, which the view's position
        // is expected to follow.
        touch(sign, MotionEvent.ACTION_DOWN, 500, 500);
        touch(sign, MotionEvent.ACTION_MOVE, 540, 470);
        assertEquals(x + 40, sign.getX(), 0.5F);
        assertEquals(y - 30, sign.getY(), 0.5F);
        // Far-off moves test the clamp: right and bottom stop at canvas size minus view size, left
        // and top stop at 0.
        touch(sign, MotionEvent.ACTION_MOVE, 9000, 9000);
        assertEquals(canvas.getWidth() - sign.getWidth(), sign.getX(), 0.5F);
        assertEquals(canvas.getHeight() - sign.getHeight(), sign.getY(), 0.5F);
        touch(sign, MotionEvent.ACTION_MOVE, -9000, -9000);
        assertEquals(0, sign.getX(), 0.5F);
        assertEquals(0, sign.getY(), 0.5F);

        // At twice the size the drawn text reaches half the view's size past each edge.
        tap(activity.binding.layoutOption3);
        Dialog sheet = latestDialog();
        ((SeekBar) sheet.findViewById(R.id.seek_bar)).setProgress(200);
        tap(button(sheet, com.desasdk.R.string.ok));
        touch(sign, MotionEvent.ACTION_DOWN, 0, 0);
        touch(sign, MotionEvent.ACTION_MOVE, -9000, 9000);
        // With a 200 px wide view at scale 2, the left stop is x = 100; the bottom stop is canvas
        // height minus 1.5 view heights.
        assertEquals(sign.getWidth() / 2F, sign.getX(), 0.5F);
        assertEquals(canvas.getHeight() - sign.getHeight() * 1.5F, sign.getY(), 0.5F);
    }

    @Test
    public void textSheetStoresTheNewTextAndCancelKeepsTheOld() {
        tap(activity.binding.layoutOption1);
        Dialog sheet = latestDialog();
        // The first EditText in depth-first order is the sheet's input.
        EditText input = first(sheet.getWindow().getDecorView(), EditText.class);
        assertEquals("your name", input.getText().toString());
        // All nine characters of "your name" are preselected, so typing replaces the whole text.
        assertEquals(0, input.getSelectionStart());
        assertEquals(9, input.getSelectionEnd());
        input.setText("John Smith");
        tap(button(sheet, com.desasdk.R.string.ok));
        assertFalse(sheet.isShowing());
        assertEquals("John Smith", prefs().getString("SIGNATURE", ""));
        assertEquals("John Smith", activity.binding.tvSign.getText().toString());

        tap(activity.binding.layoutOption1);
        sheet = latestDialog();
        first(sheet.getWindow().getDecorView(), EditText.class).setText("Other");
        // Cancel must leave both the stored text and the shown text as they were.
        tap(button(sheet, com.desasdk.R.string.cancel));
        assertFalse(sheet.isShowing());
        assertEquals("John Smith", prefs().getString("SIGNATURE", ""));
        assertEquals("John Smith", activity.binding.tvSign.getText().toString());

        // a sheet made while this one shows leaves this one's buttons to it
        tap(activity.binding.layoutOption1);
        sheet = latestDialog();
        // The second sheet is only constructed, never shown, yet the first sheet's cancel must
        // still close it.
        new InputSheet(activity);
        tap(button(sheet, com.desasdk.R.string.cancel));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void textFilterKeepsLettersAndSpacesUpTo30AndBlankCannotBeConfirmed() {
        tap(activity.binding.layoutOption1);
        Dialog sheet = latestDialog();
        EditText input = first(sheet.getWindow().getDecorView(), EditText.class);
        TextView ok = button(sheet, com.desasdk.R.string.ok);
        input.setText("");
        assertFalse(ok.isEnabled());
        // Text of only spaces counts as blank, so OK stays disabled.
        input.setText("   ");
        assertFalse(ok.isEnabled());
        // Appending one character at a time runs the filter on each input: "3", "_" and "!" are
        // dropped and the spaces are kept, giving "   Jo hn".
        for (char c : "Jo3 h_n!".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals("   Jo hn", input.getText().toString());
        assertTrue(ok.isEnabled());
        input.setText("");
        // Forty alternating a/b appends leave only the first 30.
        for (int i = 0; i < 40; i++) {
            input.append("ab".substring(i % 2, i % 2 + 1));
        }
        assertEquals(30, input.length());
        // A replacement that contains a digit is rejected whole rather than stripped, so "Ann 7"
        // leaves the field empty.
        input.setText("Ann 7");
        assertEquals("", input.getText().toString());
    }

    @Test
    public void fontTapAppliesAndStoresTheFontAcrossARestart() {
        tap(activity.binding.layoutOption2);
        Dialog sheet = latestDialog();
        FlowLayout grid = sheet.findViewById(R.id.flow_layout);
        // The grid holds 30 font tiles, and the first is labelled Allinet.
        assertEquals(30, grid.getChildCount());
        TextView tile = grid.getChildAt(0).findViewById(R.id.tv);
        assertEquals("Allinet", tile.getText().toString());
        Typeface before = activity.binding.tvSign.getTypeface();
        tap(grid.getChildAt(0));
        // A tap applies the tile's own Typeface object at once, with no OK step, and stores its
        // asset path.
        assertSame(tile.getTypeface(), activity.binding.tvSign.getTypeface());
        assertFalse(before.equals(activity.binding.tvSign.getTypeface()));
        assertEquals("fonts/Allinet-L3V8D.ttf", prefs().getString("TEXT_FONT", ""));
        // Cancel after a tap only closes the sheet; the restart below shows that the tapped font
        // stays.
        tap(button(sheet, com.desasdk.R.string.cancel));
        assertFalse(sheet.isShowing());

        // a grid sheet asked for no cancel button has none
        GridActionSheet bare = new GridActionSheet(activity);
        // showCancel is set before show(), which builds the sheet.
        bare.showCancel = false;
        bare.show();
        String cancel = activity.getString(com.desasdk.R.string.cancel);
        // No TextView anywhere in the window carries the cancel label.
        assertTrue(all(bare.dialog.getWindow().getDecorView(), TextView.class).stream().noneMatch(v -> cancel.contentEquals(v.getText())));

        activity = start();
        assertEquals(font("fonts/Allinet-L3V8D.ttf"), activity.binding.tvSign.getTypeface());
    }

    @Test
    public void sizeSliderScalesLiveAndOkStoresIt() {
        tap(activity.binding.layoutOption3);
        Dialog sheet = latestDialog();
        SeekBar bar = sheet.findViewById(R.id.seek_bar);
        // The slider runs from 50 to 200 percent and opens at 100 for the stored size 1.0.
        assertEquals(50, bar.getMin());
        assertEquals(200, bar.getMax());
        assertEquals(100, bar.getProgress());
        // Dragging scales the signature live, so 150 gives 1.5 and the label "150%" before
        // anything is confirmed.
        bar.setProgress(150);
        assertEquals(1.5F, activity.binding.tvSign.getScaleX(), 0.001F);
        assertEquals(1.5F, activity.binding.tvSign.getScaleY(), 0.001F);
        assertEquals("150%", ((TextView) sheet.findViewById(R.id.tv_progress)).getText().toString());
        tap(button(sheet, com.desasdk.R.string.ok));
        assertFalse(sheet.isShowing());
        assertEquals(1.5F, prefs().getFloat("TEXT_SIZE", 0), 0.001F);
    }

    @Test
    public void cancelOrOutsideTapRestoresThePreviousSize() {
        tap(activity.binding.layoutOption3);
        Dialog sheet = latestDialog();
        ((SeekBar) sheet.findViewById(R.id.seek_bar)).setProgress(59);
        tap(button(sheet, com.desasdk.R.string.ok));

        tap(activity.binding.layoutOption3);
        sheet = latestDialog();
        SeekBar bar = sheet.findViewById(R.id.seek_bar);
        // The slider reopens at the stored value rather than at 100.
        assertEquals(59, bar.getProgress());
        bar.setProgress(120);
        assertEquals(1.2F, activity.binding.tvSign.getScaleX(), 0.001F);
        // Cancel throws away the live 1.2 and puts back the stored 0.59.
        tap(button(sheet, com.desasdk.R.string.cancel));
        assertFalse(sheet.isShowing());
        assertEquals(0.59F, activity.binding.tvSign.getScaleX(), 0.0001F);
        assertEquals(0.59F, activity.binding.tvSign.getScaleY(), 0.0001F);

        tap(activity.binding.layoutOption3);
        sheet = latestDialog();
        ((SeekBar) sheet.findViewById(R.id.seek_bar)).setProgress(180);
        // A tap on the outer layout dismisses the sheet like cancel: the 1.8 preview is undone and
        // nothing is stored.
        tap(sheet.findViewById(R.id.layout_parent));
        assertFalse(sheet.isShowing());
        assertEquals(0.59F, activity.binding.tvSign.getScaleX(), 0.0001F);
        assertEquals(0.59F, prefs().getFloat("TEXT_SIZE", 0), 0.0001F);
    }

    @Test
    public void resetAfterConfirmingRestoresEveryStyle() {
        // CONTRAST 9 is stored as well, so the reset must also bring it back to 1.
        prefs().edit().putString("SIGNATURE", "Ann Lee").putString("TEXT_FONT", "fonts/Orabelle-0WWAX.ttf").putFloat("TEXT_SIZE", 1.5F)
                .putInt("TEXT_COLOR", Color.RED).putInt("BACKGROUND_COLOR", Color.YELLOW).putInt("CONTRAST", 9).commit();
        activity = start();
        // The second header icon opens a confirmation dialog; its action button carries out the
        // reset.
        tap(activity.binding.header.findViewById(R.id.iv_2));
        Dialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.confirm_reset_all), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        tap(dialog.findViewById(R.id.bt_action));
        assertFalse(dialog.isShowing());

        SharedPreferences prefs = prefs();
        assertEquals("your name", prefs.getString("SIGNATURE", ""));
        assertEquals(DEFAULT_FONT, prefs.getString("TEXT_FONT", ""));
        assertEquals(1.0F, prefs.getFloat("TEXT_SIZE", 0), 0.001F);
        assertEquals(Color.BLACK, prefs.getInt("TEXT_COLOR", 0));
        assertEquals(Color.WHITE, prefs.getInt("BACKGROUND_COLOR", 0));
        assertEquals(1, prefs.getInt("CONTRAST", 0));
        TextView sign = activity.binding.tvSign;
        assertEquals("your name", sign.getText().toString());
        assertEquals(font(DEFAULT_FONT), sign.getTypeface());
        assertEquals(1.0F, sign.getScaleX(), 0.001F);
        assertEquals(Color.BLACK, sign.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.binding.layoutCenter.getBackground()).getColor());
        // Contrast 1 shows as an overlay alpha of 0.05.
        assertEquals(0.05F, activity.binding.viewContrast.getAlpha(), 0.001F);
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        DrawerLayout drawer = activity.binding.drawerLayout;
        layout();
        // The first header icon opens the drawer from the start edge.
        tap(activity.binding.header.findViewById(R.id.iv_1));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back only closes it and does not finish the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back shows the exit confirmation; its close button dismisses it
        // and keeps the screen.
        activity.onBackPressed();
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(com.desasdk.R.string.confirm_exit_message), ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        tap(popup.findViewById(R.id.bt_close));
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirming finishes the activity and leaves CONFIRM_EXIT true, or unset with the same
        // default.
        tap(latestDialog().findViewById(R.id.bt_action));
        assertTrue(activity.isFinishing());
        assertTrue(prefs().getBoolean("CONFIRM_EXIT", true));
    }

    @Test
    public void dontShowAgainFinishesAndLaterBackExitsAtOnce() {
        activity.onBackPressed();
        Dialog popup = latestDialog();
        // The cancel-id button acts as "don't show again": it finishes the activity and stores
        // CONFIRM_EXIT as false.
        View dontShow = popup.findViewById(R.id.bt_cancel);
        assertTrue(dontShow.isShown());
        tap(dontShow);
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("CONFIRM_EXIT", true));

        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // After a restart, back finishes at once, and the latest dialog is still the old popup, so
        // no new one was shown.
        assertSame(popup, latestDialog());
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the preferences file is named after the package.
        return activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    private Typeface font(String path) {
        // Each call loads a new Typeface from the app's assets.
        return Typeface.createFromAsset(activity.getAssets(), path);
    }

    /** Lays the window out at the phone's size (1080 x 1920). */
    private void layout() {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the root to 1080 x 1920 whatever its content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lets the drawer's slide run to its end. */
    private static void settle(DrawerLayout drawer) {
        // Twenty steps of 50 ms advance one second of main-looper time, and computeScroll moves
        // the drawer on each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, with meta state 0; the event goes straight to the
        // view, so the coordinates are in that view's own space.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static TextView button(Dialog dialog, int textId) {
        String text = dialog.getContext().getString(textId);
        for (TextView view : all(dialog.getWindow().getDecorView(), TextView.class)) {
            // Requiring isClickable skips a plain label with the same text; the first match in
            // depth-first order wins.
            if (text.contentEquals(view.getText()) && view.isClickable()) {
                return view;
            }
        }
        // A missing button fails the test with its label in the message.
        throw new AssertionError("no button " + text);
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // With no match, get(0) throws, which fails the test.
        return all(root, type).get(0);
    }

    /**
     * Pre-order, depth-first walk: the root comes first if it matches, then each child subtree in
     * index order.
     */
    private static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

}
