/*
 * Robolectric tests that drive the canvas background photo flow as a user would. Each test inserts
 * pictures into MediaStore, opens the picker from footer option 5 and its Photo tile, taps grid
 * cells, menus and dialogs, and then checks the crop request, the crop result and the canvas. All
 * of them share the inherited `activity` field, which a test reassigns with start() to model a
 * restart. The helpers look up dialogs by their simple class name after idling, lay dialogs out at
 * 1080x1920 so views get sizes and the grid binds its cells, and poll with waitFor because loading
 * runs on real threads.
 */
package com.drasazo.signaturemaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.MediaSliderDialog;
import app.dialog.PermissionDialog;
import app.file.model.FileItem;
import app.file.util.FileUtils;
import app.filebrowser.FileBrowserDialog;
import app.filebrowser.FolderPickerDialog;
import app.filebrowser.MediaPickerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background photo (footer option 5, "Photo"): storage permission, photo picker, crop, and the
 * canvas showing the photo.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestCase {

    /** Job 8: the picked photo goes to a square crop of at most 1080, whose result the canvas shows, also after a restart. */
    @Test
    public void pickedPhotoIsCroppedAndShownOnTheCanvasAfterRestartToo() throws Exception {
        // Granting before the Photo tile is tapped makes the picker open directly; without the
        // grant the permission dialog comes up instead, as the permission test shows.
        grantStorage();
        // Dates added 100 and 200 set the default order, newest first, so the picker lists wide
        // (200) before old (100).
        File old = addPicture("old.png", "Pictures/", 100, picture(300, 200, Bitmap.CompressFormat.PNG));
        File wide = addPicture("wide.jpg", "Pictures/", 200, picture(400, 300, Bitmap.CompressFormat.JPEG));
        MediaPickerDialog picker = openPicker();
        assertEquals(Arrays.asList(wide, old), files(picker));

        // Cell 0 is wide, so the crop request must carry wide as its input.
        tap(item(picker, 0));
        assertNull(fragment(MediaPickerDialog.class));
        // peek leaves the started intent queued, so crop() can still take it and run the crop
        // screen.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        File out = new File(activity.getFilesDir(), "background.jpg");
        assertEquals(Uri.fromFile(wide), request.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(Uri.fromFile(out), UCrop.getOutput(request));
        // The 1:1 ratio together with a maximum of 1080 on both axes gives a square output of at
        // most 1080x1080.
        assertEquals(1f, request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(1080, request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(1080, request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        // Runs the real crop screen on the green JPEG and hands its result to the activity, which
        // must come back as RESULT_OK.
        assertEquals(Activity.RESULT_OK, crop());
        // The cropped file is loaded off the main thread, so poll until the image view has a
        // drawable.
        waitFor(() -> activity.binding.ivBackground.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.binding.ivBackground.getVisibility());
        // sameAs compares pixels, so the canvas must show exactly what the crop wrote to
        // background.jpg.
        assertTrue(((BitmapDrawable) activity.binding.ivBackground.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(out.getPath())));

        // A fresh activity has to restore the photo from the saved BACKGROUND_PHOTO path alone.
        activity = start();
        waitFor(() -> activity.binding.ivBackground.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.binding.ivBackground.getVisibility());
        assertEquals(out.getPath(), activity.getSharedPreferences(activity.getPackageName(), 0).getString("BACKGROUND_PHOTO", ""));
    }

    /** At phone density the Background sheet's tiles leave room for their captions under the icons. */
    @Test
    public void backgroundSheetTilesShowTheirCaptions() {
        tap(activity.binding.layoutOption5);
        // The sheet is laid out at phone size first; without a layout pass every height would be 0
        // and the check would mean nothing.
        View sheet = layout(latestDialog());
        for (int caption : new int[]{R.string.color, R.string.photo, R.string.contrast}) {
            TextView view = (TextView) find(sheet, activity.getString(caption));
            // A caption squeezed by its icon would get less than one line of height; the caption
            // text serves as the failure message.
            assertTrue(view.getText().toString(), view.getHeight() >= view.getLineHeight());
        }
    }

    /** Job 15: without storage access the dialog explains; back leaves it; Allow asks, and a grant opens the picker. */
    @Test
    public void permissionDialogExplainsAsksAndOpensThePickerOnceGranted() throws Exception {
        tap(activity.binding.layoutOption5);
        tapText(latestDialog(), activity.getString(R.string.photo));
        PermissionDialog dialog = fragment(PermissionDialog.class);
        TextView info = dialog.getDialog().findViewById(R.id.tv_info_content);
        assertEquals(View.VISIBLE, info.getVisibility());
        // The info text must match what FileUtils.getStorageInfo builds for this activity.
        assertEquals(FileUtils.getStorageInfo(activity), info.getText().toString());
        // Back must close the explanation without asking for the permission, so neither dialog
        // remains.
        back(dialog.getDialog());
        assertNull(fragment(PermissionDialog.class));
        assertNull(fragment(MediaPickerDialog.class));

        tap(activity.binding.layoutOption5);
        tapText(latestDialog(), activity.getString(R.string.photo));
        // Allow issues the runtime request, and the requested list must equal the activity's
        // storagePermissions in order.
        tap(fragment(PermissionDialog.class).getDialog().findViewById(R.id.bt_allow));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(activity.storagePermissions), Arrays.asList(request.requestedPermissions));
        // a second tap while the prompt is up is answered as cancelled, with empty arrays
        tap(fragment(PermissionDialog.class).getDialog().findViewById(R.id.bt_allow));
        assertNull(fragment(MediaPickerDialog.class));
        // The grant is set first so that the result, handed in by hand as the system would deliver
        // it, agrees with the actual permission state.
        grantStorage();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The result handling posts fragment work, which must run before the dialogs are checked.
        idle();
        assertNull(fragment(PermissionDialog.class));
        assertNotNull(fragment(MediaPickerDialog.class));
    }

    /** The picker's sort menu reorders by date, size or name, and its folder picker narrows to one folder. */
    @Test
    public void sortMenuAndFolderPickerOrderAndNarrowThePhotos() throws Exception {
        grantStorage();
        // The dates 100, 200 and 300 give the newest-first order c, a, b. Sizes are set by the
        // pixel dimensions: b (1200x900) is larger than c (600x450), which is larger than a
        // (300x200).
        File b = addPicture("b.jpg", "Pictures/Holiday/", 100, picture(1200, 900, Bitmap.CompressFormat.JPEG));
        File a = addPicture("a.png", "DCIM/Camera/", 200, picture(300, 200, Bitmap.CompressFormat.PNG));
        File c = addPicture("c.jpg", "Pictures/Holiday/", 300, picture(600, 450, Bitmap.CompressFormat.JPEG));
        MediaPickerDialog picker = openPicker();
        assertEquals(Arrays.asList(c, a, b), files(picker));

        tap(picker.rightIcon);
        // The active sort, by date, is shown disabled, so it cannot be chosen again.
        assertFalse(row(latestDialog(), activity.getString(R.string.date)).isEnabled());
        tapText(latestDialog(), activity.getString(R.string.size));
        // Each sort reloads the list in the background, so the test waits for the adapter again
        // before reading mediaItems.
        waitFor(() -> picker.mediaRecycler.getAdapter() != null);
        // Largest first: b, c, a.
        assertEquals(Arrays.asList(b, c, a), files(picker));
        tap(picker.rightIcon);
        tapText(latestDialog(), activity.getString(R.string.name));
        waitFor(() -> picker.mediaRecycler.getAdapter() != null);
        // By name, ascending: a, b, c.
        assertEquals(Arrays.asList(a, b, c), files(picker));

        // Tapping the title opens the folder picker, which lists All photos plus one entry per
        // folder.
        tap(picker.titleLayout);
        FolderPickerDialog folders = fragment(FolderPickerDialog.class);
        waitFor(() -> folders.folderRecycler.getAdapter() != null);
        // A trailing newline from text() makes each check match a whole caption ending rather than
        // a fragment of some longer text.
        assertTrue(text(folders.getDialog()).contains(activity.getString(R.string.all_photos) + "\n"));
        assertTrue(text(folders.getDialog()).contains("Camera\n"));
        // Only b and c lie in Pictures/Holiday.
        tapText(folders.getDialog(), "Holiday");
        assertNull(fragment(FolderPickerDialog.class));
        waitFor(() -> picker.mediaRecycler.getAdapter() != null);
        // The list keeps the name order chosen before, now limited to that folder, and the title
        // shows the folder name.
        assertEquals(Arrays.asList(b, c), files(picker));
        assertEquals("Holiday", picker.titleText.getText().toString());
    }

    /** Long-press on a photo: open with, share, info, select, and open in the slider, whose Select picks the page shown. */
    @Test
    public void itemMenuOpensSharesInformsAndPicksThroughTheSlider() throws Exception {
        grantStorage();
        // The '#' has a meaning inside URIs, so the intents are compared with Uri.fromFile of the
        // same file rather than with a hand-built string.
        File first = addPicture("first #1.jpg", "Pictures/", 100, picture(400, 300, Bitmap.CompressFormat.JPEG));
        File second = addPicture("second.jpg", "Pictures/", 200, picture(400, 300, Bitmap.CompressFormat.JPEG));
        MediaPickerDialog picker = openPicker();

        // Dates 100 and 200 put second at position 0 and first at position 1, so this long press
        // opens the menu for first.
        item(picker, 1).performLongClick();
        idle();
        // The menu's header shows the file name as a caption of its own.
        assertTrue(text(latestDialog()).contains(first.getName() + "\n"));
        tapText(latestDialog(), activity.getString(R.string.open_with));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(first), view.getData());

        item(picker, 1).performLongClick();
        idle();
        tapText(latestDialog(), activity.getString(R.string.share));
        // Share sends a chooser; the SEND intent with the file stream is nested inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));

        item(picker, 1).performLongClick();
        idle();
        tapText(latestDialog(), activity.getString(R.string.info));
        assertTrue(text(latestDialog()).contains(first.getName()));

        item(picker, 1).performLongClick();
        idle();
        // Open starts the slider on the pressed item, which is the second of two pages, hence
        // "2/2".
        tapText(latestDialog(), activity.getString(R.string.open));
        MediaSliderDialog slider = fragment(MediaSliderDialog.class);
        TextView title = slider.getDialog().findViewById(R.id.tv_title);
        assertEquals("2/2", title.getText().toString());
        // Page 0 holds second, the newest photo, and the title follows the page change to "1/2".
        slider.pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
        // The slider's Select closes both the slider and the picker, and picks the page on screen,
        // second, rather than the long-pressed first.
        tap(slider.getDialog().findViewById(R.id.layout_3));
        assertNull(fragment(MediaSliderDialog.class));
        assertNull(fragment(MediaPickerDialog.class));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(second), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // A fresh picker covers the menu's own Select, which picks the pressed item, first.
        picker = openPicker();
        item(picker, 1).performLongClick();
        idle();
        tapText(latestDialog(), activity.getString(R.string.select));
        assertNull(fragment(MediaPickerDialog.class));
        crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(first), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    /** The picker's file browser button: a photo chosen there goes to the crop too. */
    @Test
    public void fileBrowserButtonPicksAPhotoForTheCrop() throws Exception {
        grantStorage();
        File photo = addPicture("browsed.jpg", "Pictures/", 100, picture(400, 300, Bitmap.CompressFormat.JPEG));
        MediaPickerDialog picker = openPicker();
        // The second right icon opens a file browser over storage, where the user walks into
        // Pictures.
        tap(picker.secondRightIcon);
        FileBrowserDialog browser = fragment(FileBrowserDialog.class);
        waitFor(() -> browser.fileList.getAdapter() != null);
        tapText(browser.getDialog(), "Pictures");
        // Opening a folder reloads the list asynchronously, so the test waits until the browser's
        // current folder is the photo's folder.
        waitFor(() -> browser.fileList.getAdapter() != null && photo.getParentFile().equals(browser.currentDir));
        // Tapping a file opens its menu, and Select in that menu sends the file to the crop.
        tapText(browser.getDialog(), photo.getName());
        tapText(latestDialog(), activity.getString(R.string.select));
        assertNull(fragment(MediaPickerDialog.class));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    /** A missing or empty file cannot be picked: the picker says so, stays open and starts no crop. */
    @Test
    public void missingOrEmptyFileCannotBePicked() throws Exception {
        grantStorage();
        // A null byte array writes no file and an empty one writes a zero-length file. Both rows
        // still exist in MediaStore, so both appear in the grid, empty.jpg (200) first.
        addPicture("missing.jpg", "Pictures/", 100, null);
        addPicture("empty.jpg", "Pictures/", 200, new byte[0]);
        MediaPickerDialog picker = openPicker();
        for (int position = 0; position < 2; position++) {
            // The toast record is reset each pass, so the message checked comes from this tap and
            // not the one before.
            ShadowToast.reset();
            tap(item(picker, position));
            assertEquals(activity.getString(R.string.cannot_use_this_file), ShadowToast.getTextOfLatestToast());
            assertNotNull(fragment(MediaPickerDialog.class));
            // getNextStartedActivityForResult returns null when nothing was started, so no crop
            // was requested.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
    }

    /** A crop that fails, or a crop result that does not decode, shows the error and keeps the canvas background. */
    @Test
    public void failedCropOrUndecodablePhotoShowsTheErrorAndKeepsTheBackground() throws Exception {
        grantStorage();
        // A yellow background colour is stored, and a restart makes the activity load it, giving a
        // known background to keep.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putInt("BACKGROUND_COLOR", Color.YELLOW).commit();
        activity = start();
        File broken = addPicture("broken.jpg", "Pictures/", 100, "not a picture".getBytes());
        MediaPickerDialog picker = openPicker();
        tap(item(picker, 0));
        // The crop screen cannot decode the bytes "not a picture" and answers RESULT_ERROR.
        assertEquals(UCrop.RESULT_ERROR, crop());
        assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        assertCanvasKeepsYellow();

        ShadowToast.reset();
        // Next, a successful crop result whose output is the undecodable file; decoding fails
        // later, on the loader thread.
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(broken)));
        // The error toast appears only after the background decode fails, so the test waits for
        // it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        assertCanvasKeepsYellow();
    }

    private void assertCanvasKeepsYellow() {
        // A kept background means the photo view stays hidden, the centre layout keeps its yellow
        // colour and no photo path was saved.
        assertEquals(View.GONE, activity.binding.ivBackground.getVisibility());
        assertEquals(Color.YELLOW, ((ColorDrawable) activity.binding.layoutCenter.getBackground()).getColor());
        assertEquals("", activity.getSharedPreferences(activity.getPackageName(), 0).getString("BACKGROUND_PHOTO", ""));
    }

    // ---- the user's side: pictures in MediaStore, the picker, the crop ----

    /** Inserts a picture into MediaStore as the gallery would, added at the given second. */
    private File addPicture(String name, String folder, long dateAdded, byte[] bytes) throws Exception {
        // A MediaStore row is inserted first, and the file path that MediaStore assigns for that
        // name and folder is then read back from the DATA column.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        // The bytes are written to that path, creating folders as needed; with null bytes no file
        // exists, so file.length() later gives 0.
        file.getParentFile().mkdirs();
        if (bytes != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        }
        // Date and size are set after writing, so SIZE holds the real byte count that the size
        // sort uses; DATE_ADDED is in seconds.
        ContentValues scanned = new ContentValues();
        scanned.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        scanned.put(MediaStore.Images.Media.SIZE, file.length());
        resolver.update(uri, scanned, null, null);
        return file;
    }

    /** A plain green picture of the size. */
    private static byte[] picture(int width, int height, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value because it is lossless; JPEG uses 90.
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        // Idling first lets pending fragment transactions commit. The lookup uses the class's
        // simple name as the tag and gives null when no such fragment is attached.
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** The Back key as the dialog gets it: down, then up. */
    private static void back(Dialog dialog) {
        // Dispatching both events matters, because a handler can act on either the down event or
        // the up event.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Footer option 5, then the sheet's Photo tile; returns the picker once it has loaded. */
    private MediaPickerDialog openPicker() throws InterruptedException {
        tap(activity.binding.layoutOption5);
        tapText(latestDialog(), activity.getString(R.string.photo));
        MediaPickerDialog picker = fragment(MediaPickerDialog.class);
        assertNotNull(picker);
        // The media list loads off the main thread, so the picker is returned only once its
        // adapter is set.
        waitFor(() -> picker.mediaRecycler.getAdapter() != null);
        return picker;
    }

    private static List<File> files(MediaPickerDialog picker) {
        List<File> files = new ArrayList<>();
        // Reads the picker's current list in display order, following any sort or folder filter.
        for (FileItem item : picker.mediaItems) files.add(item.file);
        return files;
    }

    /** The grid cell of the item at the position, laid out as on screen. */
    private static View item(MediaPickerDialog picker, int position) {
        // Without a layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(picker.getDialog());
        RecyclerView.ViewHolder holder = picker.mediaRecycler.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Runs the crop screen MainActivity started and hands its result back, as the host does. */
    private int crop() {
        // Unlike peek, this call takes the started intent off the queue.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        // setup() runs the crop screen through its lifecycle; the result code and intent it sets
        // are then passed back with the original request code.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        activity.onActivityResult(started.requestCode, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultCode();
    }

    private static View layout(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // A fixed 1080x1920 with EXACTLY gives every dialog the same phone-sized layout, whatever
        // the host's default window size is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The clickable row or tile that shows the text, in the dialog laid out as on screen. */
    private static View row(Dialog dialog, String text) {
        View view = find(layout(dialog), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** Taps the row or tile that shows the text, as a user can only tap an enabled one. */
    private static void tapText(Dialog dialog, String text) {
        View view = row(dialog, text);
        // The text is used as the failure message, so a disabled row names itself.
        assertTrue(text, view.isEnabled());
        tap(view);
    }

    /** All text the dialog shows, a line each. */
    private static String text(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collect(layout(dialog), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Depth-first order: each TextView adds its text followed by a newline, then any children
        // are visited in order.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static View find(View view, String text) {
        // Only an exact text match counts, and the first match in depth-first order wins; null
        // means no view shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Background work runs on real threads: waits up to 5 s, running the main looper between checks. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 5 s; each 20 ms sleep is followed by running the main looper, so posted
        // results from worker threads can arrive.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

}
