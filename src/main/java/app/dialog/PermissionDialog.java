/*
 * Full-page dialog that asks for a set of runtime permissions and reports success through a
 * callback when it closes. Tapping the allow button requests the permissions with code 1 and
 * records the time; a fully granted result sets granted and dismisses, and onDismiss then calls
 * back with true. If the dialog resumes within 200 ms of a request while permissions are still
 * missing, it opens the app's system settings page. A later resume with everything granted then
 * dismisses the same way. Back either dismisses or finishes the activity, depending on cancelable.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import com.desasdk.callback.PermissionCallback;
import app.file.util.FileUtils;
import b.b.k.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class PermissionDialog extends DialogFragment {
    public final PermissionCallback callback;
    public final boolean cancelable;
    public final String[] permissions;
    public TextView titleView;
    public TextView messageView;
    public Button allowButton;
    public Dialog dialog;
    public Activity activity;
    public String message = "";
    /**
     * Wall-clock time of the last request in milliseconds; it stays 0 until the button is tapped,
     * so the 200 ms check in onResume cannot fire before any request.
     */
    public long lastRequestTime = 0;
    /**
     * Set when the settings page is opened; only after that does onResume treat all-granted as
     * success.
     */
    public boolean openedSettings = false;
    /**
     * Read by onDismiss; the callback runs only when this is true.
     */
    public boolean granted = false;

    public PermissionDialog(String message, boolean cancelable,
                            String[] permissions, PermissionCallback callback) {
        this.message = message;
        this.cancelable = cancelable;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createPageDialog(activity);
        dialog.setContentView(R.layout.dialog_request_permissions);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on key release and consumed either way; a dialog that is not
                // cancelable closes the whole activity instead.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelable) {
                        dismiss();
                    } else {
                        activity.finish();
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        titleView = dialog.findViewById(R.id.tv_info_title);
        messageView = dialog.findViewById(R.id.tv_info_content);
        allowButton = dialog.findViewById(R.id.bt_allow);
        View header = dialog.findViewById(R.id.header);
        NoOpClickListener headerClickListener = new NoOpClickListener();
        ImageView headerLeftIcon = header.findViewById(R.id.iv_left);
        ImageView headerRightIcon = header.findViewById(R.id.iv_right);
        TextView headerTitle = header.findViewById(R.id.tv_title);
        AppUtils.setHeaderBackground(activity, header);
        AppUtils.tintPrimary(activity, headerLeftIcon);
        AppUtils.tintPrimary(activity, headerRightIcon);
        AppUtils.setPrimaryTextColor(activity, headerTitle);
        headerLeftIcon.setImageResource(R.drawable.ic_null);
        // The left header icon gets a listener that does nothing, so taps on it have no effect.
        headerLeftIcon.setOnClickListener(headerClickListener);
        headerTitle.setText(AppUtils.getAppName(activity));
        AppUtils.setPageBackground(activity, dialog.findViewById(R.id.layout_parent));
        AppUtils.setPrimaryTextColor(activity, titleView);
        AppUtils.setPrimaryTextColor(activity, messageView);
        AppUtils.setPrimaryTextColor(activity, allowButton);
        // The message view is shown only for a non-blank message; otherwise it keeps the
        // visibility set by the layout.
        if (!FileUtils.isBlank(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        allowButton.setOnClickListener(new RequestPermissionClickListener(this));
        return dialog;
    }

    @Override
    public void onResume() {
        boolean allGranted = true;
        // A single missing permission is enough to stop the check.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (openedSettings && allGranted) {
            this.granted = true;
            dismiss();
        }
        // a request answered this fast was denied without a prompt, so open the app settings
        if (!allGranted && System.currentTimeMillis() - lastRequestTime < 200) {
            // For example, a request at 10000 ms followed by a resume at 10150 ms opens settings,
            // while a resume at 10300 ms does not.
            openedSettings = true;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + activity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        AppUtils.loadBanner(activity, (FrameLayout) dialog.findViewById(R.id.layout_ad));
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1, the one RequestPermissionClickListener uses, is handled.
        if (requestCode == 1) {
            // An empty result array means the request was cancelled, so it counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // A denial leaves the dialog open and reports nothing to the callback.
            if (allGranted) {
                this.granted = true;
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback is only ever called with true; a dismiss without a grant reports nothing.
        if (granted) {
            callback.onResult(true);
        }
        super.onDismiss(dialog);
    }
}
