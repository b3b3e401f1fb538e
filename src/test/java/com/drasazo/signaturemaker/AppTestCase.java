package com.drasazo.signaturemaker;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches MainActivity as the host does (the manifest's Picasso provider first) at phone size,
 * and gives the tests the user's hands: taps, the latest dialog, granting storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTestCase {

    protected MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Native graphics fill their JNI class table on first use through one shared JNIEnv; two
        // background threads doing that first call at once abort the JVM. Android fills it at
        // start-up; here one decode on the main thread does it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.png");
        // A 2x2 PNG is written and read back only to make that first native decode happen.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        // Picasso's provider must exist before MainActivity uses Picasso, as the manifest would
        // create it on a device. The authority is the package name plus the provider suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.drasazo.signaturemaker.com.squareup.picasso");
        activity = start();
    }

    /** Starts (or restarts) MainActivity; stored settings stay. */
    protected MainActivity start() {
        // Runs create through resume and makes the window visible. Preferences are not cleared, so
        // a restart reads what earlier steps stored.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void grantStorage() {
        // Granted to the application after the activity has started, so only checks made from now
        // on see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static void idle() {
        // Runs the main-looper tasks already due without moving the clock on.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view and runs what the click posted. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

}
