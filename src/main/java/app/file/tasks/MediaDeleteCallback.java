/*
 * After a media scan of a path, deletes the content URI the scanner reported for it, removing that
 * entry from the media provider. A null URI, meaning nothing was indexed, is ignored, and a failed
 * delete is only logged.
 */
package app.file.tasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaDeleteCallback implements MediaScannerConnection.OnScanCompletedListener {

    public final Context context;

    public MediaDeleteCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
