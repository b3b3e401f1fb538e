/*
 * Robolectric tests for choosing the save folder and for exporting the canvas to PNG or JPG,
 * including the preview that follows an export. All tests share the inherited `activity`, and the
 * start() override aligns the public Pictures folder with the storage root before each start. The
 * export helper fills in the format dialog and returns the file held by the preview fragment. The
 * tests check files by their leading bytes, by decoding them and by pixel comparison with the
 * canvas, and they poll background work with a 10 s waitFor.
 */
package com.drasazo.signaturemaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PermissionDialog;
import app.filebrowser.FileBrowserDialog;
import app.media.preview.MediaPreviewFragment;
import app.media.preview.PhotoBrowserFragment;
import b.b.k.AppUtils;

import com.desasdk.dialog.ExportFormatDialog;
import com.desasdk.dialog.SaveOptionsDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11 and 12: the save location (header iv_3) and the export of the canvas (header iv_4) with
 * its preview.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveExportTest extends AppTestCase {

    /**
     * Leading bytes that head() output is compared with, to tell the written format without
     * trusting the extension.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    /**
     * On Android the public Pictures folder lies under the storage root, which BitmapSaveTask
     * relies on; Robolectric keeps the two in separate temporary folders, so join them first.
     */
    @Override
    protected MainActivity start() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return super.start();
    }

    @Test
    public void saveOptionsShowLocationAndChangeItThroughFolderBrowser() {
        // The folder is created under the storage root so the browser can list it; mkdirs
        // returning true shows it did not exist before.
        File target = new File(Environment.getExternalStorageDirectory(), "Signs");
        assertTrue(target.mkdirs());

        // Not granted yet: the permission dialog comes first; the user taps Allow and grants.
        tap(activity.findViewById(R.id.iv_3));
        // While storage is not granted, the header's save button shows the permission dialog and
        // not the options.
        assertNull(fragment(SaveOptionsDialog.class));
        Dialog permission = fragment(PermissionDialog.class).getDialog();
        // Granting before Allow is tapped lets the tap go straight on to the save options dialog.
        grantStorage();
        tap(permission.findViewById(R.id.bt_allow));
        assertNull(fragment(PermissionDialog.class));

        Dialog options = fragment(SaveOptionsDialog.class).getDialog();
        TextView location = options.findViewById(R.id.tv);
        // The default location is the public Pictures folder plus SignatureMaker.
        String first = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "SignatureMaker";
        assertEquals(first, location.getText().toString());

        // Change: the folder browser opens on the storage root in folder mode; pick "Signs".
        tap(options.findViewById(R.id.bt_action));
        FileBrowserDialog browser = fragment(FileBrowserDialog.class);
        assertEquals(1, browser.mode);
        // The folder list loads in the background, so the test waits for the adapter before
        // tapping a row.
        waitFor(() -> browser.adapter != null);
        assertEquals(activity.getString(R.string.choose_folder), ((TextView) browser.getDialog().findViewById(R.id.tv_title)).getText().toString());
        tap(itemView(browser.fileList, "Signs"));
        // The folder menu: title, open, select, info.
        View select = ((ViewGroup) latestDialog().findViewById(R.id.layout_content)).getChildAt(2);
        assertTrue(findText(select, activity.getString(R.string.select)));
        tap(select);

        assertNull(fragment(FileBrowserDialog.class));
        // Select updates both the visible label and the stored location.
        assertEquals(target.getPath(), location.getText().toString());
        assertEquals(target.getPath(), AppUtils.getSavedLocation(activity));
        // The chosen folder is kept over a restart.
        assertEquals(target.getPath(), AppUtils.getSavedLocation(start()));
    }

    @Test
    public void exportPngWritesTheCanvasAndOpensThePreview() throws IOException {
        grantStorage();
        File file = export("mysign", true);

        // The file lands in the saved location, named with the typed name plus the chosen
        // extension.
        assertEquals(new File(AppUtils.getSavedLocation(activity), "mysign.png"), file);
        assertTrue(file.length() > 0);
        assertArrayEquals(PNG, head(file, 4));
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(image);
        // The image's size equals the centre layout's size, so the export draws that view at 1:1.
        assertEquals(activity.binding.layoutCenter.getWidth(), image.getWidth());
        assertEquals(activity.binding.layoutCenter.getHeight(), image.getHeight());
        assertTrue(image.getWidth() > 0);
        // PNG is lossless: the file holds exactly what the canvas draws.
        Bitmap canvas = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        activity.binding.layoutCenter.draw(new Canvas(canvas));
        // Both arrays are row-major ARGB, so equal arrays mean every pixel matches.
        assertArrayEquals(pixels(canvas), pixels(image));
        assertEquals("mysign.png", ((TextView) fragment(MediaPreviewFragment.class).getDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void exportJpgThenPreviewSharesShowsInfoFullScreenAndDeletes() throws IOException {
        grantStorage();
        File file = export("jpgsign", false);
        assertEquals("jpgsign.jpg", file.getName());
        // JPG is the default when the PNG option is not tapped.
        assertArrayEquals(JPEG, head(file, 3));
        Dialog preview = fragment(MediaPreviewFragment.class).getDialog();

        // Share sends a chooser wrapping a SEND intent whose stream is the exported file.
        tap(preview.findViewById(R.id.layout_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(preview.findViewById(R.id.layout_info));
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "Name: jpgsign.jpg"));
        // Dismissed so that later latestDialog() calls do not return this info dialog.
        latestDialog().dismiss();

        // Tapping the image opens a full-screen viewer for the same file; its left icon closes it
        // again.
        tap(preview.findViewById(R.id.iv));
        PhotoBrowserFragment browser = fragment(PhotoBrowserFragment.class);
        assertEquals(file, browser.file);
        assertEquals("jpgsign.jpg", ((TextView) browser.getDialog().findViewById(R.id.tv_title)).getText().toString());
        tap(browser.getDialog().findViewById(R.id.iv_left));
        assertNull(fragment(PhotoBrowserFragment.class));

        // Delete asks for confirmation first; the confirm button removes the file and closes the
        // preview.
        tap(preview.findViewById(R.id.layout_delete));
        tap(latestDialog().findViewById(R.id.bt_action));
        assertFalse(file.exists());
        assertNull(fragment(MediaPreviewFragment.class));
    }

    @Test
    public void exportRefusesBlankInvalidAndExistingNames() throws IOException {
        grantStorage();
        // The save folder does not exist yet, so it is created to hold a clashing taken.jpg.
        File folder = new File(AppUtils.getSavedLocation(activity));
        assertTrue(folder.mkdirs());
        File taken = new File(folder, "taken.jpg");
        assertTrue(taken.createNewFile());

        tap(activity.findViewById(R.id.iv_4));
        Dialog dialog = fragment(ExportFormatDialog.class).getDialog();
        EditText name = dialog.findViewById(R.id.et);
        // Each case pairs an input with the name of the string resource the toast must show:
        // blank, containing a path separator, and a name whose default .jpg file already exists.
        String[][] cases = {{"  ", "file_name_valid"}, {"a/b", "file_name_invalid"}, {"taken", "file_existed"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            tap(dialog.findViewById(R.id.bt_save));
            // The message id is resolved by resource name at run time.
            int message = activity.getResources().getIdentifier(c[1], "string", activity.getPackageName());
            assertEquals(c[0], activity.getString(message), ShadowToast.getTextOfLatestToast());
            // After each refusal the dialog must stay open for another try.
            assertTrue(c[0], dialog.isShowing());
            assertNotNull(fragment(ExportFormatDialog.class));
        }
        // No file was written: the folder still holds only taken.jpg, which is still empty.
        assertEquals(1, folder.list().length);
        assertEquals(0, taken.length());
        assertNull(fragment(MediaPreviewFragment.class));
    }

    /** Exports the canvas under the name (PNG or the default JPG) and waits for the preview. */
    private File export(String fileName, boolean png) {
        tap(activity.findViewById(R.id.iv_4));
        Dialog dialog = fragment(ExportFormatDialog.class).getDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(fileName);
        if (png) {
            // tv_2 switches the format to PNG; otherwise the dialog keeps the JPG default.
            tap(dialog.findViewById(R.id.tv_2));
        }
        tap(dialog.findViewById(R.id.bt_save));
        // A valid name closes the format dialog at once, and the save then runs in the background
        // until the preview fragment appears.
        assertNull(fragment(ExportFormatDialog.class));
        waitFor(() -> fragment(MediaPreviewFragment.class) != null);
        return fragment(MediaPreviewFragment.class).file;
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T fragment(Class<T> type) {
        // Looks up the fragment by the class's simple name as its tag without idling first, and
        // gives null if it is absent.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s with 10 ms sleeps. An interruption is rethrown as AssertionError, so
        // callers need no throws clause.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The list row showing the text. */
    private static View itemView(RecyclerView list, String text) {
        // Only rows already attached as children are searched, so the wanted row must be laid out
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean findText(View view, String text) {
        // Matches a substring rather than the exact text, so "Name: jpgsign.jpg" can sit inside a
        // longer label.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static byte[] head(File file, int n) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[n];
            // A single read must fill all n bytes; a shorter file fails here.
            assertEquals(n, in.read(bytes));
            return bytes;
        }
    }

}
