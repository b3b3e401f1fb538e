/*
 * Opens a file in another app when its view is clicked. It sends an ACTION_VIEW intent carrying a
 * file URI and the given MIME type, and shows a message dialog if no installed app can handle it.
 */
package app.file.tasks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;

import app.res.StringResources;
import app.dialog2.MessageDialog;

import java.io.File;

public class FileOpenListener implements View.OnClickListener {

    public final File file;
    public final String mimeType;
    public final Activity activity;

    public FileOpenListener(File file, String mime, Activity activity) {
        this.file = file;
        this.mimeType = mime;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //disable file exposure
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds a file URI from the path, which is why the exposure check above is turned off.
        intent.setDataAndType(Uri.fromFile(file), mimeType);

        try {
            // Request code 2 is the value the activity receives back in onActivityResult.
            activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            MessageDialog alert = new MessageDialog(activity);
            alert.show();
            alert.showMessageWithClose(activity.getString(StringResources.cannot_open_file), activity.getString(StringResources.ok));
        }
    }
}
