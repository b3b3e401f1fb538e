/*
 * Gathers the app's static helpers: preference reads and writes, theme-dependent colours and
 * backgrounds, dialog and header setup, toast messages, the permission gate, file sizes and
 * thumbnail paths, bitmap decoding, media-store scans, small view tweaks and banner ads. Each
 * preference accessor opens the private SharedPreferences store named after the package, so every
 * key lives in one shared file, and writes go through apply. Most styling methods branch on
 * isLightTheme, which treats any APP_THEME other than 2 as light, so the unseeded value 0 styles
 * the app as light. Thumbnails are built by tasks on new threads, and loadThumbnail shows a
 * finished file through Picasso. The methods keep no state of their own, so they can be called in
 * any order.
 */
package b.b.k;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Size;
import android.view.HapticFeedbackConstants;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.desasdk.callback.PermissionCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.R;
import app.dialog.PermissionDialog;
import app.file.tasks.EmbeddedArtThumbnailTask;
import app.file.tasks.FileOpenListener;
import app.file.tasks.FolderInfoTask;
import app.file.tasks.ImageThumbnailTask;
import app.file.tasks.MediaDeleteCallback;
import app.file.tasks.VideoThumbnailTask;
import app.file.util.FileUtils;
import app.sheet.ActionSheet;
import app.sheet.GridActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's utility class: preferences, theme colours and view styling, dialogs, messages,
 * permissions, files, thumbnails and bitmaps. All preferences live in the store named after the
 * package; APP_THEME is 0 until seeded, 1 for light and 2 for dark.
 */
public class AppUtils {

    // Preferences

    public static boolean getBoolean(Activity act, String key, boolean def) {
        // Returns def when the key is absent; a value stored under the same key with another type
        // makes SharedPreferences throw ClassCastException.
        return act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void putBoolean(Activity act, String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getBoolean right after already sees the new value.
        act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Activity act, String key, int def) {
        return act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).getInt(key, def);
    }

    public static String getString(Activity act, String key, String def) {
        return act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putInt(Activity act, String key, int value) {
        act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putString(Activity act, String key, String value) {
        act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Stored as a float, so it must be read back with getFloat on this same store; getInt on
     * TEXT_SIZE would throw ClassCastException.
     */
    public static void putTextSize(Activity act, float scale) {
        act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).edit().putFloat("TEXT_SIZE", scale).apply();
    }

    public static int getAppTheme(Context ctx) {
        // Gives 0 when APP_THEME has never been written.
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getInt("APP_THEME", 0);
    }

    public static boolean isLightTheme(Context ctx) {
        // Only 2 counts as dark: 0 (unseeded) and 1 both return true.
        return getAppTheme(ctx) != 2;
    }

    /**
     * Reads the FULL_SCREEN preference, unlike ScreenUtils.isFullScreen, which reads the flag
     * already set on a window.
     */
    public static boolean isFullScreen(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getBoolean("FULL_SCREEN", false);
    }

    public static boolean showsHiddenFiles(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getBoolean("SHOW_HIDDEN_FILE", false);
    }

    public static String getSavedLocation(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getString("SAVED_LOCATION", "");
    }

    public static String getBackgroundFolder(Context ctx) {
        // The app's internal files folder, not external storage.
        return ctx.getFilesDir().getPath();
    }

    /**
     * Whether SAVED_LOCATION is reset on every launch; false, so a chosen location is kept.
     */
    public static boolean resetsSavedLocation() {
        return false;
    }

    // Theme colours: main, the light and dark defaults, and a colour resource

    public static int getMainColor(Context ctx) {
        // The stored value is an ARGB colour int, not a resource id; when APP_COLOR is unset it
        // falls back to the light colour resource.
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getInt("APP_COLOR", ContextCompat.getColor(ctx, R.color.light));
    }

    public static int getDefaultColor(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getInt("APP_DEFAULT_COLOR", ContextCompat.getColor(ctx, R.color.light));
    }

    public static int getDarkColor(Context ctx) {
        return ContextCompat.getColor(ctx, R.color.dark);
    }

    public static int getColor(Activity act, int colorRes) {
        // colorRes must be a colour resource id such as ColorRes.red; passing an ARGB int makes
        // the resource lookup throw.
        return ContextCompat.getColor(act, colorRes);
    }

    // View styling: page surface (white, or main in dark), header, clickable cells, rows, sheet content

    public static void setPageBackground(Context ctx, View v) {
        // In dark theme the main colour serves as the page surface, which is why the dark branches
        // of the text and tint helpers use white.
        v.setBackgroundColor(isLightTheme(ctx) ? Color.WHITE : getMainColor(ctx));
    }

    public static void setHeaderBackground(Activity act, View header) {
        header.setBackgroundResource(isLightTheme(act) ? R.drawable.bg_header : R.drawable.bg_header_dark);
    }

    public static void setClickBackground(Context ctx, View v) {
        v.setBackgroundResource(isLightTheme(ctx) ? R.drawable.bg_click : R.drawable.bg_click_dark);
    }

    public static void setSelectorBackground(Activity act, View v) {
        v.setBackgroundResource(isLightTheme(act) ? R.drawable.list_selector : R.drawable.list_selector_dark);
    }

    public static void setSheetBackground(Activity act, View v) {
        v.setBackgroundResource(isLightTheme(act) ? R.drawable.list_selector_normal : R.drawable.list_selector_dark_normal);
    }

    public static void tintPanel(Activity act, LayerDrawable layer) {
        for (int i = 0; i < layer.getNumberOfLayers(); i++) {
            // SRC_IN replaces each layer's colour while keeping its alpha, so the panel keeps its
            // shapes and takes the surface colour of setPageBackground.
            layer.getDrawable(i).setColorFilter(isLightTheme(act) ? Color.WHITE : getMainColor(act), PorterDuff.Mode.SRC_IN);
        }
    }

    // Text and icon colours: primary, secondary, accent (main in light, white in dark)

    public static void setPrimaryTextColor(Context ctx, TextView tv) {
        // Same primary colour as tintPrimary, so a title and its header icons always match.
        tv.setTextColor(isLightTheme(ctx) ? ContextCompat.getColor(ctx, R.color.text) : Color.WHITE);
    }

    public static void setSecondaryTextColor(Activity act, TextView tv) {
        tv.setTextColor(ContextCompat.getColor(act, isLightTheme(act) ? R.color.gray : R.color.gray_dark));
    }

    public static void tintPrimary(Context ctx, ImageView iv) {
        iv.setColorFilter(isLightTheme(ctx) ? ContextCompat.getColor(ctx, R.color.text) : Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    public static void tintSecondary(Activity act, ImageView iv) {
        iv.setColorFilter(ContextCompat.getColor(act, isLightTheme(act) ? R.color.gray : R.color.gray_dark), PorterDuff.Mode.SRC_IN);
    }

    public static void tintAccent(Activity act, ImageView iv) {
        // The accent is the main colour on white in light theme; in dark theme the main colour is
        // the background, so the accent turns white to stay visible.
        iv.setColorFilter(isLightTheme(act) ? getMainColor(act) : Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    public static void tint(Activity act, ImageView iv, int colorRes) {
        iv.setColorFilter(getColor(act, colorRes), PorterDuff.Mode.SRC_IN);
    }

    public static void setButtonStyle(Activity act, TextView button, boolean enabled) {
        button.setBackgroundResource(isLightTheme(act) ? R.drawable.list_selector : R.drawable.list_selector_dark);
        // A disabled button reuses the secondary grey text, while the background selector is the
        // same in both states.
        if (enabled) button.setTextColor(isLightTheme(act) ? getMainColor(act) : Color.WHITE);
        else setSecondaryTextColor(act, button);
    }

    // Dialogs: sheet and popup base, themed full page, dark viewer

    public static Dialog createDialog(Activity act, int style) {
        Dialog dialog = new Dialog(act, style);
        // Mirrors the FULL_SCREEN preference onto the dialog's own window, so sheets and popups
        // match the activity's full screen choice.
        if (isFullScreen(act)) dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    public static Dialog createPageDialog(Activity act) {
        // The full screen theme is picked when the preference is on; otherwise the status bar
        // stays and is coloured below.
        Dialog dialog = new Dialog(act, isFullScreen(act) ? android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen : android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        Window window = dialog.getWindow();
        if (!isFullScreen(act)) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(isLightTheme(act) ? Color.WHITE : getMainColor(act));
            // LIGHT_STATUS_BAR, available from API 23, turns status icons dark so they show on the
            // white bar; dark theme keeps light icons on the main colour.
            if (isLightTheme(act) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.getAttributes().windowAnimations = android.R.style.Animation_Translucent;
        // Keeps the soft keyboard closed when the page opens, even if it holds an EditText.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    public static Dialog createViewerDialog(Activity act) {
        // The viewer is always full screen with a black status bar, whatever the theme or
        // FULL_SCREEN preference.
        Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(Color.BLACK);
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Translucent;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    // Header (iv_left, iv_right, tv_title), and one font tile of the font sheet

    public static void setupHeader(Activity act, View header, int leftIcon, View.OnClickListener left, int rightIcon, View.OnClickListener right, String title) {
        setHeaderBackground(act, header);
        // header must contain views with ids iv_left, iv_right and tv_title; findViewById returns
        // null otherwise and the next lines throw.
        ImageView leftView = header.findViewById(R.id.iv_left), rightView = header.findViewById(R.id.iv_right);
        TextView titleView = header.findViewById(R.id.tv_title);
        leftView.setImageResource(leftIcon);
        leftView.setOnClickListener(left);
        rightView.setImageResource(rightIcon);
        rightView.setOnClickListener(right);
        titleView.setText(title);
        tintPrimary(act, leftView);
        tintPrimary(act, rightView);
        setPrimaryTextColor(act, titleView);
    }

    public static void setupHeader(Activity act, View header, int leftIcon, View.OnClickListener left, String title) {
        // Passes icon 0 and a null listener for the right side, then hides that view entirely so
        // it leaves no empty tappable gap in the header.
        setupHeader(act, header, leftIcon, left, 0, null, title);
        header.findViewById(R.id.iv_right).setVisibility(View.GONE);
    }

    /**
     * Adds a text tile named after the font and drawn in it; a tap applies the font to the text
     * and stores it as TEXT_FONT, leaving the sheet open.
     */
    public static void addFontTile(final Activity act, GridActionSheet sheet, final TextView target, final String font) {
        Typeface typeface = null;
        try {
            // A missing or unreadable asset leaves face null; setTypeface(null) then falls back to
            // the default typeface on both the tile and the target.
            typeface = Typeface.createFromAsset(act.getAssets(), font);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Typeface face = typeface;
        // The label strips everything up to the last slash, everything from the first hyphen and
        // any extension: fonts/Sans-Bold.ttf loses fonts/ and -Bold.ttf and reads Sans. The tile
        // just added is the flow layout's last child, which the next statement restyles in the
        // font itself.
        sheet.addAction(0, font.replaceAll(".*/|-.*|\\..*", ""), false, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.setTypeface(face);
                putString(act, "TEXT_FONT", font);
            }
        });
        ((TextView) sheet.flowLayout.getChildAt(sheet.flowLayout.getChildCount() - 1).findViewById(R.id.tv)).setTypeface(face);
    }

    // Messages: error, warning, info, generic failure

    public static void showError(Activity act, String message) {
        // Errors, warnings and info all end here as one short toast, with no difference in look or
        // length.
        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
    }

    public static void showWarning(Activity act, String message) {
        showError(act, message);
    }

    public static void showInfo(Activity act, String message) {
        showError(act, message);
    }

    public static void showGeneralError(Activity act) {
        showError(act, act.getString(R.string.error_general));
    }

    // Fragments and the permission gate

    public static boolean isNotShowing(FragmentManager fm, String tag) {
        // True when no fragment with this tag is attached, which keeps the same dialog from being
        // stacked twice.
        return fm.findFragmentByTag(tag) == null;
    }

    public static void checkPermissions(Activity act, FragmentManager fm, boolean request, boolean cancelable, String[] permissions, PermissionCallback callback) {
        String tag = PermissionDialog.class.getSimpleName();
        // With request false the callback gets true at once and no permission is checked;
        // otherwise the dialog opens only if none is showing, and a second call meanwhile returns
        // without calling back.
        if (!request) callback.onResult(true);
        else if (isNotShowing(fm, tag)) new PermissionDialog(FileUtils.getStorageInfo(act), cancelable, permissions, callback).show(fm, tag);
    }

    // Files: folders, sizes, thumbnail keys and cache files

    public static boolean makeFolder(File dir) {
        // True when the folder already exists or mkdirs created it and its missing parents; false
        // when creation failed.
        return dir.exists() || dir.mkdirs();
    }

    public static void saveJpeg(File out, Bitmap bitmap) {
        try {
            // Parent folders are made first so the output stream can open; an IOException is only
            // printed, so callers get no result to check.
            makeFolder(out.getParentFile());
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String formatSize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < 4) {
            value /= 1024;
            unit++;
        }
        // Divides by 1024 until below 1024 or at TB, then prints one decimal with Locale.US so the
        // separator is always a dot: 500 gives 500 B, 1536 gives 1.5 KB, 1048576 gives 1.0 MB.
        // Values past 1024 TB stay in TB, and bytes below 1024, negatives included, print as whole
        // bytes.
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", value, new String[]{"", "KB", "MB", "GB", "TB"}[unit]);
    }

    public static String formatFileSize(File file) {
        return formatSize(file.length());
    }

    public static long getFolderSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            // Sums only file lengths, recursing into folders; listFiles gives null for a
            // non-folder or unreadable folder, which counts as 0.
            for (File child : children) size += child.isFile() ? child.length() : getFolderSize(child);
        }
        return size;
    }

    /**
     * The MD5 of the path in hex: a stable file name, one per path.
     */
    public static String md5(String path) {
        try {
            // Signum 1 reads the 16 digest bytes as a positive number, so toString(16) gives hex
            // without a minus sign.
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(path.getBytes())).toString(16);
        } catch (Exception e) {
            // If MD5 is unavailable the path's hashCode is used instead, which can be negative.
            return String.valueOf(path.hashCode());
        }
    }

    public static File getVideoThumbnailFile(Activity act, String name) {
        // getExternalCacheDir returns null when shared storage is unavailable, and then this line
        // throws.
        return new File(act.getExternalCacheDir().getPath() + File.separator + ".thumbnails" + File.separator + ".videos" + File.separator + name);
    }

    public static File getAudioThumbnailFile(Context ctx, String name) {
        return new File(ctx.getExternalCacheDir().getPath() + File.separator + ".thumbnails" + File.separator + ".audios" + File.separator + name);
    }

    // Bitmaps: sampled decode, scaling, resources, cover art, video frames

    public static Bitmap decodeSampled(String path, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // First pass with inJustDecodeBounds only fills outWidth and outHeight, allocating no
            // pixels.
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= size) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap scaleToWidth(Bitmap bitmap, int size) {
        // Height keeps the aspect ratio with integer math, floored but at least 1: 1000x750 scaled
        // to 200 gives 200x150.
        return Bitmap.createScaledBitmap(bitmap, size, Math.max(1, bitmap.getHeight() * size / bitmap.getWidth()), true);
    }

    public static Bitmap decodeResource(Context ctx, int drawableRes) {
        return BitmapFactory.decodeResource(ctx.getResources(), drawableRes);
    }

    public static Bitmap getEmbeddedPicture(Context ctx, String audioPath) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            byte[] picture;
            try {
                retriever.setDataSource(audioPath);
                picture = retriever.getEmbeddedPicture();
            } finally {
                // Released in finally so the native retriever is freed even when setDataSource
                // throws; the result is null when there is no picture or it cannot be decoded.
                retriever.release();
            }
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Frame 0 is the platform thumbnail; any other index is the frame at that many seconds.
     */
    public static Bitmap getVideoFrame(Activity act, String videoPath, int index) {
        try {
            // MINI_KIND asks the platform for its small video thumbnail.
            if (index == 0) return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // getFrameAtTime takes microseconds, so index 3 asks for 3,000,000; the long
                // literal keeps large indexes from overflowing int.
                return retriever.getFrameAtTime(index * 1000000L);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // Thumbnails: show a cached file (fade when asked), or start the task that makes it

    public static void loadThumbnail(Activity act, File thumb, ImageView iv, boolean fade, int errorRes) {
        // Tagging by activity lets Picasso pause or cancel that activity's requests as a group;
        // the clock shows while loading and errorRes on failure.
        RequestCreator request = Picasso.get().load(thumb).placeholder(R.drawable.ic_xxl_clock_gray_padding_20).error(errorRes).tag(act);
        if (!fade) request.noFade();
        request.into(iv);
    }

    public static void startImageThumbnail(Activity act, int size, String name, String path, ImageView iv) {
        // Each call starts its own thread so decoding stays off the UI thread; the task receives
        // the ImageView to fill.
        new Thread(new ImageThumbnailTask(act, size, name, path, iv)).start();
    }

    public static void startVideoThumbnail(Activity act, int size, String name, String path, ImageView iv) {
        new Thread(new VideoThumbnailTask(act, name, path, iv)).start();
    }

    public static void startEmbeddedArtThumbnail(Activity act, int size, String name, String path, ImageView iv) {
        new Thread(new EmbeddedArtThumbnailTask(act, size, name, path, iv)).start();
    }

    // File actions: open, share, info sheet, delete, media index

    public static void openFile(Activity act, File file) {
        // Reuses the listener's open logic by calling onClick directly with a null view.
        new FileOpenListener(file, FileUtils.getMimeType(file), act).onClick(null);
    }

    public static void shareFile(Activity act, File file) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND).setType(FileUtils.getMimeType(file)).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        act.startActivity(Intent.createChooser(intent, act.getString(R.string.share)));
    }

    /**
     * A folder's title is filled in by FolderInfoTask; a file's reads name, size, parent, date.
     */
    public static void showFileInfo(Activity act, File file) {
        ActionSheet sheet = new ActionSheet(act);
        if (file.isDirectory()) {
            sheet.addTitle(act.getString(R.string.calculating));
            // The sheet shows a placeholder title at once, and FolderInfoTask gets the sheet to
            // update while the size is computed off the UI thread.
            new Thread(new FolderInfoTask(file, act, sheet)).start();
        } else {
            // file_info_s takes name, formatted size, parent path and date, in that order.
            sheet.addTitle(String.format(act.getString(R.string.file_info_s), file.getName(), formatSize(file.length()), file.getParent(), FileUtils.formatDate(act, file)));
        }
        sheet.show();
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    public static void removeFromMediaStore(Context ctx, File file) {
        // Scanning a path whose file is gone lets the scanner drop its entry; MediaDeleteCallback
        // receives the scan result.
        MediaScannerConnection.scanFile(ctx, new String[]{file.getPath()}, null, new MediaDeleteCallback(ctx));
    }

    public static void addToMediaStore(Context ctx, File file) {
        MediaScannerConnection.scanFile(ctx, new String[]{file.getPath()}, null, null);
    }

    // Views: dp, animation, keyboard, enabled look, click feedback, contrast, video fit

    public static int dpToPx(Activity act, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3 px.
        return Math.round(dp * act.getResources().getDisplayMetrics().density);
    }

    public static void startAnimation(Context ctx, View v, int animRes) {
        v.startAnimation(AnimationUtils.loadAnimation(ctx, animRes));
    }

    public static void hideKeyboard(Context ctx, EditText et) {
        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static void showEnabled(View v) {
        // A disabled view is drawn at 40% opacity and an enabled one fully opaque; call again
        // after changing enabled.
        v.setAlpha(v.isEnabled() ? 1f : 0.4f);
    }

    public static void clickFeedback(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * Contrast 0..14 dims the overlay by 5% a step.
     */
    public static void setContrast(View overlay, int contrast) {
        // Step 0 leaves the overlay transparent, 10 gives alpha 0.5 and 14 gives 0.7.
        overlay.setAlpha(contrast * 0.05f);
    }

    public static void fitVideo(Size parent, Size video, SurfaceView surface) {
        // A zero dimension would divide by zero below, so the surface is left as it is.
        if (video.getWidth() == 0 || video.getHeight() == 0) return;
        // The smaller ratio makes the video fit inside the parent with bars: a 1920x1080 video in
        // a 1080x1920 parent scales by 0.5625 and becomes 1080x608.
        float scale = Math.min((float) parent.getWidth() / video.getWidth(), (float) parent.getHeight() / video.getHeight());
        ViewGroup.LayoutParams params = surface.getLayoutParams();
        params.width = Math.round(video.getWidth() * scale);
        params.height = Math.round(video.getHeight() * scale);
        surface.requestLayout();
    }

    // Ads: a banner fills its slot, which shows once an ad has loaded

    public static AdSize getBannerSize(Activity act) {
        // A fixed standard banner size, whatever the activity.
        return AdSize.BANNER;
    }

    public static void loadBanner(Activity act, final FrameLayout container) {
        final AdView adView = new AdView(act);
        adView.setAdUnitId(act.getString(R.string.ads_id_banner));
        adView.setAdSize(getBannerSize(act));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is added and the slot shown only after a load succeeds, so a slot that
                // starts hidden stays hidden when no ad arrives.
                container.setVisibility(View.VISIBLE);
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadViewerBanner(Activity act, FrameLayout container) {
        loadBanner(act, container);
    }

    // App name

    public static String getAppName(Context ctx) {
        // loadLabel gives the manifest label, or the package name when the app has none.
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }
}
