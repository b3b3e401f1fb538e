/*
 * Asks for a file name and a format, then hands back the target file without creating it. format
 * starts from the constructor value and is both the highlighted choice and the extension that gets
 * appended. onCreateDialog builds and themes the views and sends all four clickable views to
 * onClick. Saving checks the trimmed name in order: blank, invalid, then already existing. The
 * first failing check shows its error and keeps the dialog open; if all pass, the dialog closes
 * and the File goes to the callback.
 */
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.file.util.FileUtils;
import app.main.callback.FileActionCallback;
import app.res.StyleResources;
import b.b.k.AppUtils;

import com.desasdk.R;

import java.io.File;

/**
 * Asks the export file name and format (JPG or PNG) and reports the file in the save location to
 * the callback; the format is the file's extension.
 */
public class ExportFormatDialog extends DialogFragment implements View.OnClickListener {

    public final FileActionCallback callback;
    /**
     * Becomes "jpg" or "png" once a format is tapped; until then the default is used as the
     * extension exactly as given.
     */
    public String format;
    public Activity activity;
    public Dialog dialog;
    public EditText nameView;
    public TextView jpgView;
    public TextView pngView;

    public ExportFormatDialog(String defaultFormat, FileActionCallback callback) {
        this.format = defaultFormat;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onClick reads activity and the views stored here, so it relies on onCreateDialog having
        // run.
        activity = getActivity();
        dialog = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);
        dialog.setContentView(R.layout.dialog_confirm_save_file);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nameView = dialog.findViewById(R.id.et);
        jpgView = dialog.findViewById(R.id.tv_1);
        pngView = dialog.findViewById(R.id.tv_2);
        AppUtils.setPageBackground(activity, dialog.findViewById(R.id.layout_content));
        AppUtils.setPrimaryTextColor(activity, (TextView) dialog.findViewById(R.id.tv_title));
        AppUtils.setPrimaryTextColor(activity, nameView);
        nameView.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.bg_edittext : R.drawable.bg_edittext_dark);
        AppUtils.setPrimaryTextColor(activity, jpgView);
        AppUtils.setPrimaryTextColor(activity, pngView);
        AppUtils.setButtonStyle(activity, (TextView) dialog.findViewById(R.id.bt_cancel), true);
        AppUtils.setButtonStyle(activity, (TextView) dialog.findViewById(R.id.bt_save), true);
        jpgView.setOnClickListener(this);
        pngView.setOnClickListener(this);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.bt_save).setOnClickListener(this);
        // Sets the starting alpha so the default format shows as chosen before any tap.
        showFormat();
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Compared by identity with the stored views; any other view is told apart by its id.
        if (view == jpgView || view == pngView) {
            format = view == jpgView ? "jpg" : "png";
            showFormat();
        } else if (view.getId() == R.id.bt_cancel) {
            dismiss();
        } else {
            String name = nameView.getText().toString().trim();
            // Built before the checks; name "photo" with format png gives photo.png in the saved
            // location.
            File file = new File(AppUtils.getSavedLocation(activity), name + "." + format);
            if (FileUtils.isBlank(name)) {
                AppUtils.showError(activity, getString(R.string.file_name_valid));
            } else if (!FileUtils.isValidFileName(name)) {
                AppUtils.showError(activity, getString(R.string.file_name_invalid));
            } else if (file.exists()) {
                AppUtils.showError(activity, getString(R.string.file_existed));
            } else {
                // The dialog is dismissed before the callback, so the callback can open its own
                // UI.
                dismiss();
                callback.onResult(file);
            }
        }
    }

    /**
     * The chosen format is drawn in full, the other one faded.
     */
    public final void showFormat() {
        // Any value other than "png" counts as JPG, e.g. format "png" gives JPG 0.4 and PNG 1.
        jpgView.setAlpha(format.equals("png") ? 0.4f : 1f);
        pngView.setAlpha(format.equals("png") ? 1f : 0.4f);
    }

}
