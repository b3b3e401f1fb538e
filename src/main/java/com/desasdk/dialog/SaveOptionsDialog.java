/*
 * Full-page dialog that shows the current save folder and lets it be changed. The button opens
 * FileBrowserDialog in mode 1, and the folder it returns is written under SAVED_LOCATION, after
 * which the label is refreshed. When AppUtils.resetsSavedLocation() holds, the button is hidden,
 * so the folder can only be read.
 */
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.filebrowser.FileBrowserDialog;
import app.main.callback.FileActionCallback;
import b.b.k.AppUtils;

import com.desasdk.R;

import java.io.File;

/**
 * Save settings: shows the folder images are saved to (SAVED_LOCATION) and changes it through the
 * file browser in folder mode.
 */
public class SaveOptionsDialog extends DialogFragment {

    public Activity activity;
    public Dialog dialog;
    public TextView locationView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createPageDialog(activity);
        dialog.setContentView(R.layout.dialog_library);
        locationView = dialog.findViewById(R.id.tv);
        Button changeButton = dialog.findViewById(R.id.bt_action);
        AppUtils.setupHeader(activity, dialog.findViewById(R.id.header), R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }, getString(R.string.saved_location));
        AppUtils.setPageBackground(activity, dialog.findViewById(R.id.layout_parent));
        AppUtils.setPrimaryTextColor(activity, locationView);
        AppUtils.setButtonStyle(activity, changeButton, true);
        // Shows the getter's result rather than the raw key, the same source the callback
        // re-reads.
        locationView.setText(AppUtils.getSavedLocation(activity));
        // When AppUtils.resetsSavedLocation() holds, MainActivity resets the location at every
        // launch, so it is only shown.
        changeButton.setVisibility(AppUtils.resetsSavedLocation() ? View.GONE : View.VISIBLE);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the browser's class name as a tag, so a second tap while one browser is
                // showing does nothing.
                if (!AppUtils.isNotShowing(getParentFragmentManager(), FileBrowserDialog.class.getSimpleName())) return;
                FileBrowserDialog browser = new FileBrowserDialog(new FileActionCallback() {
                    @Override
                    public void onResult(File folder) {
                        // Only the path is stored; the label is then re-read through
                        // getSavedLocation, so it matches what export dialogs use.
                        AppUtils.putString(activity, "SAVED_LOCATION", folder.getPath());
                        locationView.setText(AppUtils.getSavedLocation(activity));
                    }
                });
                // Set before show, so the browser opens in mode 1 from its first frame.
                browser.mode = 1;
                // Shown on the same fragment manager and tag the guard checks, which is what lets
                // the guard find it.
                browser.show(getParentFragmentManager(), FileBrowserDialog.class.getSimpleName());
            }
        });
        return dialog;
    }

}
