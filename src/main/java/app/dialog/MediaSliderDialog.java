/*
 * Full-screen viewer that pages through a list of file items, with a header showing a one-based
 * counter and a footer offering share, info and an action that depends on the mode. onCreateDialog
 * builds and shows the dialog, fills the labels, then setupPager attaches the adapter while a
 * MediaPageChangeListener keeps position current. Every footer action reads items at that shared
 * position. In select mode the action reports the position to the listener and closes; otherwise a
 * confirmed delete removes the item, reports it and rebuilds the pager at a clamped position.
 * Quick taps on a page show or hide both bars.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.R;
import app.core.callback.MediaActionListener;
import app.dialog2.MessageDialog;
import app.file.model.FileItem;
import app.loading.transform.PageTransformer;
import app.media.adapter.FileListAdapter;
import b.b.k.AppUtils;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class MediaSliderDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Held by reference, not copied; deletes remove entries from it in place, so its size drives
     * both the counter and the position clamp.
     */
    public final ArrayList<FileItem> items;
    public final boolean selectMode;
    public Dialog dialog;
    public Activity activity;
    /**
     * Index of the visible page in items, written by the page listener and by the delete path and
     * read by every footer action.
     */
    public int position;
    public ViewPager pager;
    public RelativeLayout header;
    public LinearLayout footer;
    public ImageView leftIcon;
    public ImageView iconShare;
    public ImageView iconInfo;
    public ImageView iconFooter;
    public TextView titleView;
    public TextView shareLabel;
    public TextView infoLabel;
    public TextView actionLabel;
    /**
     * Event time of the last ACTION_DOWN on a page, in milliseconds, used to tell a quick tap from
     * a longer touch.
     */
    public long lastTouchTime = 0;
    public final MediaActionListener listener;

    public MediaSliderDialog(ArrayList<FileItem> items, int position, boolean selectMode,
                             MediaActionListener listener) {
        this.items = items;
        this.position = position;
        this.selectMode = selectMode;
        this.listener = listener;
    }

    @Override
    public void onResume() {
        // Relies on dialog being set, which onCreateDialog does before the fragment resumes.
        AppUtils.loadViewerBanner(activity, (FrameLayout) dialog.findViewById(R.id.layout_ad));
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createViewerDialog(activity);
        dialog.setContentView(R.layout.dialog_media_slider);
        dialog.show();
        pager = dialog.findViewById(R.id.view_pager);
        header = dialog.findViewById(R.id.header);
        footer = dialog.findViewById(R.id.footer);
        leftIcon = dialog.findViewById(R.id.iv_left);
        iconShare = dialog.findViewById(R.id.iv_1);
        iconInfo = dialog.findViewById(R.id.iv_2);
        iconFooter = dialog.findViewById(R.id.iv_3);
        titleView = dialog.findViewById(R.id.tv_title);
        shareLabel = dialog.findViewById(R.id.tv_1);
        infoLabel = dialog.findViewById(R.id.tv_2);
        actionLabel = dialog.findViewById(R.id.tv_3);
        header.setBackgroundColor(AppUtils.getColor(activity, R.color.crystal_blur));
        leftIcon.setImageResource(R.drawable.ic_back);
        // Opening at index 0 of 4 items shows 1/4.
        titleView.setText(position + 1 + "/" + items.size());
        // In select mode the footer action toggles selection of the current item; otherwise it
        // deletes the current file.
        if (selectMode) {
            iconShare.setImageResource(R.drawable.ic_share);
            shareLabel.setText(getString(R.string.share));
            iconInfo.setImageResource(R.drawable.ic_info);
            infoLabel.setText(getString(R.string.info));
            iconFooter.setImageResource(R.drawable.ic_done);
            // The label follows the current item's selected flag, so an item that is already
            // selected offers Deselect.
            actionLabel.setText(getString(items.get(position).selected ?
                    R.string.deselect : R.string.select));
        } else {
            iconShare.setImageResource(R.drawable.ic_share);
            shareLabel.setText(getString(R.string.share));
            iconInfo.setImageResource(R.drawable.ic_info);
            infoLabel.setText(getString(R.string.info));
            iconFooter.setImageResource(R.drawable.ic_trash);
            actionLabel.setText(getString(R.string.delete));
        }
        setupPager();
        dialog.findViewById(R.id.iv_left).setOnClickListener(this);
        dialog.findViewById(R.id.layout_1).setOnClickListener(this);
        dialog.findViewById(R.id.layout_2).setOnClickListener(this);
        dialog.findViewById(R.id.layout_3).setOnClickListener(this);
        // Added only here; setupPager, which runs again after each delete, adds no page listener,
        // so listeners do not pile up.
        pager.addOnPageChangeListener(new MediaPageChangeListener(this));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each branch below acts on items at the current position, which the page listener keeps
        // matched to the visible page.
        AppUtils.clickFeedback(v);
        if (v.getId() == R.id.iv_left) {
            dismiss();
        } else if (v.getId() == R.id.layout_1) {
            AppUtils.shareFile(activity, items.get(position).file);
        } else if (v.getId() == R.id.layout_2) {
            AppUtils.showFileInfo(activity, items.get(position).file);
        } else if (v.getId() == R.id.layout_3) {
            if (selectMode) {
                // Reports the current index to the caller's listener and closes the viewer; the
                // item's selected flag is not changed here.
                listener.onItemAction(position);
                dismiss();
            } else {
                // The item is captured now, so the confirm listener deletes this file even if the
                // page changes before OK is pressed.
                FileItem item = items.get(position);
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.show();
                // Only writable files are offered for deletion; otherwise a plain message with a
                // single OK button is shown.
                if (item.file.canWrite()) {
                    messageDialog.showAction(getString(R.string.confirm_delete_item),
                            getString(R.string.cancel), getString(R.string.ok),
                            new ConfirmDeleteListener(this, messageDialog, item));
                } else {
                    messageDialog.showMessageWithClose(getString(R.string.cannot_delete_this_file),
                            getString(R.string.ok));
                }
            }
        }
    }

    /**
     * Builds a fresh adapter over the current items and moves the pager to position; it runs on
     * creation and again after each delete.
     */
    public final void setupPager() {
        FileListAdapter adapter = new FileListAdapter(activity, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBars(MediaSliderDialog.this);
            }
        }, new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // A touch counts as a tap when ACTION_UP follows ACTION_DOWN within 100 ms: down
                // at 5000 and up at 5080 toggles the bars, while up at 5150 does not.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getEventTime() - lastTouchTime <= 100) {
                            toggleBars(MediaSliderDialog.this);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still receives it.
                return false;
            }
        }, getParentFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        pager.setOffscreenPageLimit(0);
        // The true argument makes the pager draw its child pages in reverse order.
        pager.setPageTransformer(true, new PageTransformer());
    }

    /**
     * The header's visibility decides the direction, and the footer is set to match it, so after
     * each call both bars are in the same state.
     */
    public static void toggleBars(MediaSliderDialog slider) {
        int visibility;
        if (slider.header.getVisibility() == View.VISIBLE) {
            slider.header.startAnimation(AnimationUtils.loadAnimation(
                    slider.activity, android.R.anim.fade_out));
            slider.header.setVisibility(View.GONE);
            slider.footer.startAnimation(AnimationUtils.loadAnimation(
                    slider.activity, android.R.anim.fade_out));
            visibility = View.GONE;
        } else {
            slider.header.setVisibility(View.VISIBLE);
            slider.header.startAnimation(AnimationUtils.loadAnimation(
                    slider.activity, android.R.anim.fade_in));
            visibility = View.VISIBLE;
        }
        slider.footer.setVisibility(visibility);
    }

    /**
     * Runs when the user confirms a deletion. It closes the prompt, deletes the file on a
     * background thread, and updates the list and pager at once without waiting for the delete to
     * finish.
     */
    public static class ConfirmDeleteListener implements View.OnClickListener {
        private final MediaSliderDialog slider;
        private final MessageDialog dialog;
        private final FileItem item;

        public ConfirmDeleteListener(MediaSliderDialog slider,
                                     MessageDialog dialog, FileItem item) {
            this.slider = slider;
            this.dialog = dialog;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // The thread uses only the captured item, not position, so the list changes below do
            // not affect which file it deletes.
            new Thread(new DeleteFileTask(this)).start();
            slider.items.remove(slider.position);
            // The listener receives the index the deleted item had.
            slider.listener.onItemAction(slider.position);
            // An empty list closes the viewer. Otherwise position is pulled back when it points
            // past the end: deleting index 2 of 3 items leaves 2, so position becomes 1, while
            // deleting index 0 keeps 0 and the next item moves into view. A single remaining item
            // is always shown at index 0.
            if (slider.items.size() == 0) {
                slider.dismiss();
            } else {
                if (slider.items.size() == 1) {
                    slider.position = 0;
                }
                if (slider.position == slider.items.size()) {
                    slider.position--;
                }
                slider.setupPager();
            }
        }

        /**
         * Runs off the UI thread; touches only the item's file and the slider's activity.
         */
        public class DeleteFileTask implements Runnable {
            private final ConfirmDeleteListener listener;

            public DeleteFileTask(ConfirmDeleteListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Deletes the file first, then removes it from the media store.
                AppUtils.deleteFile(listener.item.file);
                AppUtils.removeFromMediaStore(listener.slider.activity, listener.item.file);
            }
        }
    }
}
