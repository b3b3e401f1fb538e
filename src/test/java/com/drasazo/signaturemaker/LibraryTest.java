/*
 * Builds real files under the external storage root, with storage permission granted before each
 * test, then reaches each library screen through MainActivity as a user does. It drives those
 * screens with taps, typed text and hand-built multi-pointer touch events. Helpers find fragments
 * by their simple class name used as tag, read list rows from the RecyclerView's bound holders,
 * and find dialog rows by a label prefix before climbing to the clickable ancestor. They poll with
 * waitFor wherever results arrive after a delay. FileFragment is added directly and filled with
 * FileItems, and its actions are reached through a bare View carrying a FileActionListener.
 */
package com.drasazo.signaturemaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.desasdk.view.PinchImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.colorpicker.SaturationPicker;
import app.dialog.FileActionListener;
import app.dialog.FileFragment;
import app.dialog.VideoPlayerDialog;
import app.file.model.FileItem;
import app.filebrowser.FileBrowserDialog;
import app.media.adapter.file.FileBrowserAdapter;
import app.media.preview.MediaPreviewFragment;
import app.media.preview.PhotoBrowserFragment;
import b.b.k.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library screens MainActivity opens (file browser, photo browser, player,
 * message dialog, popup menu) and the FileFragment actions it offers to callers.
 */
public class LibraryTest extends AppTestCase {

    /** Each sort action and the order it gives the files of threeFiles(). */
    private static final String[][] SORTS = {{"Date", "c.txt", "a.txt", "B.txt"}, {"Size", "B.txt", "c.txt", "a.txt"}, {"Name", "a.txt", "B.txt", "c.txt"}};

    /**
     * The external storage root, set again before each test; files written here are what the
     * browser lists.
     */
    private File root;

    @Before
    public void storage() {
        // Runs after AppTestCase's launch, because JUnit 4 runs a superclass's @Before methods
        // before the subclass's.
        root = Environment.getExternalStorageDirectory();
        grantStorage();
    }

    // ---- file browser (header "file" icon -> save options -> change location)

    @Test
    public void fileBrowserBrowsesIntoAFolderAndBack() throws Exception {
        // write creates the missing Docs parent. The browser's first row is the Root folder entry,
        // followed by the folder.
        write(new File(root, "Docs/notes.txt"), 5, 0);
        FileBrowserDialog browser = openBrowser();
        assertEquals(Arrays.asList("Root folder", "Docs"), rows(browser));
        // Tapping a row opens its popup menu, and Open then browses into the folder.
        tap(row(browser, "Docs"));
        click("Open");
        waitLoaded(browser);
        assertEquals(Arrays.asList("Docs", "notes.txt"), rows(browser));
        tap(browser.backButton);
        waitLoaded(browser);
        assertEquals(Arrays.asList("Root folder", "Docs"), rows(browser));
        // Back at the root closes the browser, so its fragment is no longer found by tag.
        tap(browser.backButton);
        assertNull(fragment(FileBrowserDialog.class));
    }

    @Test
    public void fileBrowserOpensAPhotoInThePhotoBrowser() throws Exception {
        // A tapped photo opens in PhotoBrowserFragment, and there its delete action stays hidden.
        jpeg(new File(root, "photo.jpg"));
        FileBrowserDialog browser = openBrowser();
        tap(row(browser, "photo.jpg"));
        click("Open");
        PhotoBrowserFragment photo = (PhotoBrowserFragment) fragment(PhotoBrowserFragment.class);
        // The image arrives later, so the test waits until a BitmapDrawable is set.
        waitFor(() -> photo.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals("photo.jpg", ((TextView) photo.dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, photo.dialog.findViewById(R.id.layout_delete).getVisibility());
    }

    @Test
    public void fileBrowserCreatesANewFolderAndListsIt() throws Exception {
        FileBrowserDialog browser = openBrowser();
        Dialog sheet = newFolderSheet(browser);
        // The folder name is typed into the sheet's only EditText, and OK creates the directory
        // and relists.
        editText(sheet).setText("Music");
        click("OK");
        assertFalse(sheet.isShowing());
        waitLoaded(browser);
        assertTrue(new File(root, "Music").isDirectory());
        assertEquals(Arrays.asList("Root folder", "Music"), rows(browser));
        TextView name = (TextView) row(browser, "Music").findViewById(R.id.tv_file_name);
        // A folder row shows its name in a bold typeface.
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
    }

    @Test
    public void newFolderRefusesAnEmptyOrExistingName() throws Exception {
        // With Docs already present, blank and space-only names keep OK disabled. The duplicate
        // name keeps the sheet open with a toast and creates nothing.
        new File(root, "Docs").mkdir();
        FileBrowserDialog browser = openBrowser();
        Dialog sheet = newFolderSheet(browser);
        for (String blank : new String[]{"", "   "}) {
            editText(sheet).setText(blank);
            assertFalse(find(sheet, "OK").isEnabled());
        }
        editText(sheet).setText("Docs");
        click("OK");
        assertTrue(sheet.isShowing());
        assertEquals("This folder already exists", ShadowToast.getTextOfLatestToast());
        // root.list() still holds only Docs, so no second entry was made.
        assertEquals(Arrays.asList("Docs"), Arrays.asList(root.list()));
    }

    @Test
    public void fileBrowserSortsByNameDateAndSize() throws Exception {
        threeFiles();
        FileBrowserDialog browser = openBrowser();
        // The first listing sorts by name regardless of case: a, B, c.
        assertEquals(Arrays.asList("Root folder", "a.txt", "B.txt", "c.txt"), rows(browser));
        // Date puts the newest first (c 0 h, a 1 h, B 2 h old). Size puts the largest first (B
        // 300, c 100, a 10 bytes).
        for (String[] order : SORTS) {
            tap(browser.menuButton);
            click("Sort");
            click(order[0]);
            waitLoaded(browser);
            // Only rows 1 to 3 are compared, because row 0 is the Root folder entry.
            assertEquals(Arrays.asList(order).subList(1, 4), rows(browser).subList(1, 4));
            tap(browser.menuButton);
            click("Sort");
            // Reopening the sort menu must show the sort just used as disabled; the helper then
            // closes the menu.
            assertCurrentSortDisabled(order[0]);
        }
    }

    @Test
    public void fileBrowserShowsAndHidesHiddenFiles() throws Exception {
        // Dot-named files stay out of the list until Hidden items is toggled on, and a second
        // toggle hides them again.
        write(new File(root, ".secret"), 1, 0);
        write(new File(root, "shown.txt"), 1, 0);
        FileBrowserDialog browser = openBrowser();
        assertEquals(Arrays.asList("Root folder", "shown.txt"), rows(browser));
        tap(browser.menuButton);
        click("Hidden items");
        waitLoaded(browser);
        assertEquals(Arrays.asList("Root folder", ".secret", "shown.txt"), rows(browser));
        tap(browser.menuButton);
        click("Hidden items");
        waitLoaded(browser);
        assertEquals(Arrays.asList("Root folder", "shown.txt"), rows(browser));
    }

    @Test
    public void fileBrowserInfoShowsTheFolderSize() throws Exception {
        // 1000 + 2048 = 3048 bytes, and 3048 / 1024 ≈ 2.98 shows as 3.0 KB. Contents counts only
        // direct entries, so sub is one folder and a.bin one file, while b.bin counts only toward
        // the size.
        write(new File(root, "Docs/a.bin"), 1000, 0);
        write(new File(root, "Docs/sub/b.bin"), 2048, 0);
        FileBrowserDialog browser = openBrowser();
        tap(row(browser, "Docs"));
        click("Info");
        Dialog sheet = latestDialog();
        // The info text is not there at once, hence the wait for the Name line.
        waitFor(() -> find(sheet, "Name: Docs") != null);
        String info = find(sheet, "Name: Docs").getText().toString();
        assertTrue(info, info.contains("Size: 3.0 KB\nContents: 1 folders, 1 files\nFolder: " + root.getPath()));
    }

    /**
     * Native graphics mode so drawing into the bitmap produces real pixels to check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popupMenuDisablesWhatDoesNotApplyAndClosesOnAnOutsideTap() throws Exception {
        write(new File(root, "notes.txt"), 5, 0);
        FileBrowserDialog browser = openBrowser();
        tap(row(browser, "notes.txt"));
        Dialog menu = latestDialog();
        // the rows sit on the menu's white panel, left of their icons too
        View decor = menu.getWindow().getDecorView();
        // Measures and lays out the menu's decor by hand at 1080 by 1920, so the panel has a size
        // to draw into.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View panel = menu.findViewById(R.id.scroll_view);
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        // The pixel 5 from the panel's left edge at half height must be the panel's white.
        assertEquals(Color.WHITE, drawn.getPixel(5, panel.getHeight() / 2));
        assertTrue(row(find(menu, "Open")).isEnabled());
        // Select does not apply to a browser row, so its row is disabled while Open is enabled.
        assertFalse(row(find(menu, "Select")).isEnabled());
        // Tapping layout_parent closes only the menu; the browser dialog stays open.
        tap(menu.findViewById(R.id.layout_parent));
        assertFalse(menu.isShowing());
        assertTrue(browser.dialog.isShowing());
    }

    @Test
    public void aLateApkIconSkipsARowRecycledForAnotherFile() throws Exception {
        File apk = write(new File(root, "app.apk"), 10, 0);
        new File(root, "Docs").mkdir();
        FileBrowserDialog browser = openBrowser();
        // Builds a holder by hand, binds it to app.apk to start its icon load, then at once
        // rebinds it to Docs, as recycling would.
        FileBrowserAdapter.FileBrowserViewHolder holder = (FileBrowserAdapter.FileBrowserViewHolder) browser.adapter.onCreateViewHolder(browser.fileList, 0);
        browser.adapter.onBindViewHolder(holder, rows(browser).indexOf("app.apk"));
        browser.adapter.onBindViewHolder(holder, rows(browser).indexOf("Docs"));
        Drawable folderIcon = holder.fileIcon.getDrawable();
        // The icon is cached as a PNG under .thumbnails/.apk in the external cache, named by
        // AppUtils.md5 of the apk's path.
        File thumb = new File(activity.getExternalCacheDir(), ".thumbnails/.apk/" + AppUtils.md5(apk.getPath()) + ".png");
        waitFor(thumb::exists);
        // Once the thumbnail exists, a further 300 ms and an idle give a late icon time to be
        // delivered.
        Thread.sleep(300);
        idle();
        // assertSame demands the very same drawable object, so any later setting of the icon would
        // fail here.
        assertSame(folderIcon, holder.fileIcon.getDrawable());
    }

    /** The saturation strip: sized under an at-most spec, drawn, picked by touch, and restored. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saturationStripMeasuresDrawsPicksAndRestoresItsColour() {
        SaturationPicker strip = new SaturationPicker(activity, null);
        // Adding the strip to a parent gives it layout params before it is measured.
        new FrameLayout(activity).addView(strip);
        // With AT_MOST specs the strip picks its own size within 1080 by 1920, and h < 1920 shows
        // it did not simply fill the height.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        int w = strip.getMeasuredWidth(), h = strip.getMeasuredHeight();
        assertTrue(w > 0 && h > 0 && h < 1920);
        strip.layout(0, 0, w, h);
        strip.setColor(Color.RED);
        long t = SystemClock.uptimeMillis();
        // touch takes y before the x values: a press at half height on red must pick saturation
        // 0.5.
        strip.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, h / 2f, w / 2f));
        float[] hsv = new float[3];
        Color.colorToHSV(strip.getColor(), hsv);
        assertEquals(0.5f, hsv[1], 0.01f);
        Bitmap drawn = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(drawn));
        // white at the top, the full colour at the bottom
        assertTrue(Color.green(drawn.getPixel(w / 2, 0)) > 240);
        assertTrue(Color.green(drawn.getPixel(w / 2, h - 1)) < 20 && Color.red(drawn.getPixel(w / 2, h - 1)) > 240);
        // State is saved at saturation 0.5, before the move below changes it.
        Parcelable state = strip.onSaveInstanceState();
        int picked = strip.getColor();
        // A move 50 pixels below the strip clamps to its bottom, full saturation, which gives pure
        // red.
        strip.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, h + 50f, w / 2f));
        assertEquals(Color.RED, strip.getColor());

        SaturationPicker restored = new SaturationPicker(activity, null);
        restored.onRestoreInstanceState(state);
        restored.layout(0, 0, w, h);
        // The fresh strip, restored and laid out, must report the saved colour rather than red.
        assertEquals(picked, restored.getColor());
    }

    // ---- photo browser (opened from the saved-picture preview)

    @Test
    public void photoBrowserZoomsWithTwoFingersAndATapTogglesTheBars() throws Exception {
        PhotoBrowserFragment photo = openPhoto(jpeg(new File(root, "photo.jpg")));
        PinchImageView view = photo.imageView;
        float before = scaleOf(view);
        // The two fingers start 600 px apart about the centre and spread by 280 px on each of five
        // moves, ending 2000 px apart at the pointer-up.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, y, x - 300));
        // The pointer index bits mark pointer 1 as the one going down or up.
        view.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - 300, x + 300));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(touch(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, y, x - 300 - 140 * i, x + 300 + 140 * i));
        }
        view.dispatchTouchEvent(touch(t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - 1000, x + 1000));
        view.dispatchTouchEvent(touch(t + 140, MotionEvent.ACTION_UP, y, x - 1000));
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
        // The scale read from the image matrix must grow past 1.5 times, and the view switches to
        // MATRIX scaling.
        assertTrue(scaleOf(view) > before * 1.5f);
        // Zooming alone leaves the bars shown.
        assertEquals(View.VISIBLE, photo.header.getVisibility());
        // A quick single tap then hides both the header and the footer.
        view.dispatchTouchEvent(touch(t + 200, MotionEvent.ACTION_DOWN, y, x));
        view.dispatchTouchEvent(touch(t + 250, MotionEvent.ACTION_UP, y, x));
        assertEquals(View.GONE, photo.header.getVisibility());
        assertEquals(View.GONE, photo.footer.getVisibility());
    }

    @Test
    public void photoBrowserSharesThePhoto() throws Exception {
        File file = jpeg(new File(root, "photo.jpg"));
        PhotoBrowserFragment photo = openPhoto(file);
        // Clears activities started while opening, so the next one read is the share chooser.
        shadowOf(activity).clearNextStartedActivities();
        tap(photo.dialog.findViewById(R.id.layout_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The photo is sent as a file URI in EXTRA_STREAM with the image/jpeg type.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void photoBrowserShowsThePhotoInfo() throws Exception {
        File file = jpeg(new File(root, "photo.jpg"));
        PhotoBrowserFragment photo = openPhoto(file);
        tap(photo.dialog.findViewById(R.id.layout_info));
        TextView info = find(latestDialog(), "Name: photo.jpg");
        assertNotNull(info);
        // For a file, the size is its exact length in plain bytes, followed by the folder path.
        assertTrue(info.getText().toString().contains("Size: " + file.length() + " B\nFolder: " + root.getPath()));
    }

    @Test
    public void photoBrowserDeletesThePhotoAfterConfirming() throws Exception {
        File file = jpeg(new File(root, "photo.jpg"));
        PhotoBrowserFragment photo = openPhoto(file);
        tap(photo.dialog.findViewById(R.id.layout_delete));
        Dialog confirm = latestDialog();
        assertNotNull(find(confirm, "Delete this item?"));
        // bt_action confirms the delete. The file goes, and both the photo browser and the preview
        // fragment close.
        tap(confirm.findViewById(R.id.bt_action));
        assertFalse(file.exists());
        assertFalse(confirm.isShowing());
        assertNull(fragment(PhotoBrowserFragment.class));
        assertNull(fragment(MediaPreviewFragment.class));
    }

    // ---- video and audio player (opened from the file browser)

    @Test
    public void videoPlayerPlaysAndPausesFromItsButton() throws Exception {
        File clip = write(new File(root, "clip.mp4"), 10, 0);
        // Registers a 60-second clip at the file's path, with no preparation delay, so the shadow
        // MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FileBrowserDialog browser = openBrowser();
        tap(row(browser, "clip.mp4"));
        click("Open");
        VideoPlayerDialog player = (VideoPlayerDialog) fragment(VideoPlayerDialog.class);
        // The host creates the surface; the player starts on it.
        for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(player.surfaceView.getHolder());
        }
        assertTrue(player.mediaPlayer.isPlaying());
        tap(player.playPauseButton);
        assertFalse(player.mediaPlayer.isPlaying());
        // Once paused the button shows the play icon, and while playing the pause icon.
        assertEquals(R.drawable.ic_l_play, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());
        tap(player.playPauseButton);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_l_pause, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());
    }

    // ---- message dialog (header "reset" icon)

    @Test
    public void messageDialogRunsItsActionOnlyOnOk() {
        // A stored signature, followed by a relaunch, lets the test see that the reset did not
        // run.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("SIGNATURE", "Alice").commit();
        activity = start();
        tap(activity.binding.header.findViewById(R.id.iv_2));
        Dialog dialog = latestDialog();
        assertNotNull(find(dialog, "Reset everything?"));
        // bt_close dismisses without running the reset, and so does the later tap on
        // layout_parent.
        tap(dialog.findViewById(R.id.bt_close));
        assertFalse(dialog.isShowing());
        tap(activity.binding.header.findViewById(R.id.iv_2));
        tap(latestDialog().findViewById(R.id.layout_parent));
        assertFalse(latestDialog().isShowing());
        assertEquals("Alice", activity.binding.tvSign.getText().toString());
    }

    // ---- FileFragment with FileActionListener (hosted in MainActivity)

    @Test
    public void fileFragmentDeletesTheSelectionAfterConfirming() throws Exception {
        threeFiles();
        FileFragment files = fileFragment();
        // In the order fileFragment() adds (c, a, B), positions 0 and 2 select c.txt and B.txt.
        files.toggleSelection(0);
        files.toggleSelection(2);
        tap(actionButton(files));
        Dialog confirm = latestDialog();
        // The confirm text counts the selection.
        assertNotNull(find(confirm, "Delete 2 items?"));
        tap(confirm.findViewById(R.id.bt_action));
        // Only a.txt remains, both on disk and in the list, and the selection empties.
        assertEquals(Arrays.asList("a.txt"), Arrays.asList(root.list()));
        assertEquals(Arrays.asList("a.txt"), names(files.items));
        assertTrue(files.selectedItems.isEmpty());
    }

    @Test
    public void fileFragmentSortsByNameDateAndSize() throws Exception {
        // Uses the same SORTS as the browser, but checks the fragment's items list directly, with
        // no Root folder row.
        threeFiles();
        FileFragment files = fileFragment();
        View button = actionButton(files);
        for (String[] order : SORTS) {
            tap(button);
            click("Sort");
            click(order[0]);
            assertEquals(Arrays.asList(order).subList(1, 4), names(files.items));
            tap(button);
            click("Sort");
            assertCurrentSortDisabled(order[0]);
        }
    }

    @Test
    public void fileFragmentSelectsAll() {
        // No files are written: selecting all works on the three FileItems alone.
        FileFragment files = fileFragment();
        tap(actionButton(files));
        click("Select all");
        assertEquals(3, files.selectedItems.size());
        // Each item's own selected flag is set too, not just the selection set.
        for (FileItem item : files.items) assertTrue(item.selected);
    }

    // ---- helpers

    private FileBrowserDialog openBrowser() {
        // Two taps reach the browser, which is then found by its class-name tag and waited on
        // until it has loaded.
        tap(activity.binding.header.findViewById(R.id.iv_3));
        tap(latestDialog().findViewById(R.id.bt_action));
        FileBrowserDialog browser = (FileBrowserDialog) fragment(FileBrowserDialog.class);
        waitLoaded(browser);
        return browser;
    }

    private static void waitLoaded(FileBrowserDialog browser) {
        // Loaded means an adapter exists and the back button is enabled.
        waitFor(() -> browser.adapter != null && browser.backButton.isEnabled());
    }

    private Dialog newFolderSheet(FileBrowserDialog browser) {
        tap(browser.menuButton);
        click("Create folder");
        return latestDialog();
    }

    /** In the open sort menu the order in use cannot be chosen again; a tap outside closes the menu. */
    private static void assertCurrentSortDisabled(String label) {
        // Checks the clickable ancestor of the label, since that row is what a tap would reach.
        assertFalse(row(find(latestDialog(), label)).isEnabled());
        tap(latestDialog().findViewById(R.id.layout_parent));
        assertFalse(latestDialog().isShowing());
    }

    private PhotoBrowserFragment openPhoto(File file) {
        // The preview is shown directly, tagged with its class name so fragment() finds it;
        // tapping its image then opens the photo browser.
        new MediaPreviewFragment(file).show(activity.getSupportFragmentManager(), MediaPreviewFragment.class.getSimpleName());
        idle();
        tap(((MediaPreviewFragment) fragment(MediaPreviewFragment.class)).imageView);
        PhotoBrowserFragment photo = (PhotoBrowserFragment) fragment(PhotoBrowserFragment.class);
        waitFor(() -> photo.imageView.getDrawable() instanceof BitmapDrawable);
        return photo;
    }


    private FileFragment fileFragment() {
        FileFragment files = new FileFragment();
        // commitNow attaches the fragment before its items are added. The items hold c, a, B,
        // whose files exist only if the test wrote them.
        activity.getSupportFragmentManager().beginTransaction().add(files, "files").commitNow();
        for (String name : new String[]{"c.txt", "a.txt", "B.txt"}) {
            files.items.add(new FileItem(new File(root, name), name, false, 0));
        }
        return files;
    }

    private View actionButton(FileFragment files) {
        // A detached View carrying the listener lets tap() run the fragment's action without its
        // own layout.
        View button = new View(activity);
        button.setOnClickListener(new FileActionListener(files));
        return button;
    }

    private Fragment fragment(Class<?> type) {
        // Idles first so pending fragment transactions have been applied before the lookup.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** The names on the list rows, read from the row each position shows now. */
    private static List<String> rows(FileBrowserDialog browser) {
        List<String> names = new ArrayList<>();
        // Reads from bound holders, so every position must be laid out; a row without a holder
        // would throw here.
        for (int i = 0; i < browser.adapter.getItemCount(); i++) {
            names.add(((TextView) rowAt(browser, i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    private static View row(FileBrowserDialog browser, String name) {
        return rowAt(browser, rows(browser).indexOf(name));
    }

    private static View rowAt(FileBrowserDialog browser, int position) {
        return browser.fileList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) names.add(item.file.getName());
        return names;
    }

    /** Taps the menu, sheet or dialog row labelled text in the latest dialog, as a user can: only if enabled. */
    private static void click(String text) {
        View row = row(find(latestDialog(), text));
        // Refusing disabled rows stops a test from picking an action a user could not, such as the
        // sort already in use.
        assertTrue(text + " is disabled", row.isEnabled());
        tap(row);
    }

    /** The nearest view from the label up that reacts to a tap. */
    private static View row(View label) {
        // Climbs from the label until a view has a click listener; the label counts itself when it
        // has one.
        assertNotNull(label);
        View view = label;
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** The first text on the dialog (or under the view) that starts with text. */
    private static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // A prefix match, so a multi-line info text is found by its first line.
        return (TextView) first(view, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(text));
    }

    private static EditText editText(Dialog dialog) {
        return (EditText) first(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
    }

    private static View first(View view, Predicate<View> test) {
        // Depth first, testing a parent before its children and returning the first match.
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private static float scaleOf(ImageView view) {
        float[] values = new float[9];
        // Copies the image matrix and reads its X scale.
        new Matrix(view.getImageMatrix()).getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * One pointer per x value, with ids 0 upward, all at the same y. The action must carry the
     * pointer index for POINTER_DOWN and POINTER_UP.
     */
    private static MotionEvent touch(long time, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Meta and button state 0, x and y precision 1, no device, edge flags, source or flags.
        return MotionEvent.obtain(time, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** a.txt: 10 bytes, an hour old; B.txt: 300 bytes, two hours old; c.txt: 100 bytes, newest. */
    private void threeFiles() throws Exception {
        write(new File(root, "a.txt"), 10, 1);
        write(new File(root, "B.txt"), 300, 2);
        write(new File(root, "c.txt"), 100, 0);
    }

    private static File write(File file, int size, int hoursOld) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Back-dates by whole hours; the long literal keeps the product in long arithmetic.
        assertTrue(file.setLastModified(System.currentTimeMillis() - hoursOld * 3600_000L));
        return file;
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A blank 40 by 30 bitmap is enough to give a decodable JPEG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to five seconds, idling the main looper between 10 ms sleeps so posted
        // results land; an interrupt becomes a test failure.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the last result posted.
        idle();
    }
}
