/*
 * Full-screen dialog that plays a media file from a path with a tap-driven controller.
 * onCreateDialog builds the window, looks up the views and wires the listeners; playback starts
 * later, when the surface callback creates the MediaPlayer that the other members share through
 * the mediaPlayer field. Single taps toggle the controller, double taps skip 10 seconds by screen
 * half, and a handler task hides the controller after 10 seconds without input. Pause,
 * configuration changes and destruction pause, re-fit or release the player, and onResume loads a
 * banner ad shown for 15 seconds.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import b.b.k.AppUtils;

import app.file.util.FileUtils;
import app.file.util.ScreenUtils;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;

public class VideoPlayerDialog extends DialogFragment implements android.view.View.OnClickListener, android.view.View.OnTouchListener {
    /**
     * File path read by the surface callback, the artwork loader and the MIME check; fixed at
     * construction.
     */
    public final String path;

    public Activity activity;
    public Dialog dialog;
    /**
     * Null until the surface is first created and again after onDestroy; ProgressUpdater and
     * VideoResizer do nothing while it is null.
     */
    public MediaPlayer mediaPlayer;
    public GestureDetector gestureDetector;

    public View parentLayout;
    public SurfaceView surfaceView;
    public View controllerLayout;
    public ImageView playPauseButton;
    public Button skipBackButton;
    public Button skipNextButton;
    public Chronometer currentTimeView;
    public Chronometer totalTimeView;
    public SeekBar seekBar;

    /**
     * Main-thread handler that schedules hideControllerTask; each user action removes and reposts
     * the task to restart its 10000 ms countdown.
     */
    public final Handler handler = new Handler();
    /**
     * Fades out and hides the controller only when it is showing; the null check lets the task run
     * harmlessly if the controller view is absent.
     */
    public final Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            if (controllerLayout != null &&
                    controllerLayout.getVisibility() == android.view.View.VISIBLE) {
                controllerLayout.startAnimation(
                        AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                controllerLayout.setVisibility(android.view.View.GONE);
            }
        }
    };

    public VideoPlayerDialog(String path) {
        this.path = path;
    }

    /**
     * Delays the re-fit by 200 ms so the parent layout's size is read after the change that
     * triggered it has been applied.
     */
    public static void scheduleResize(VideoPlayerDialog player) {
        new Handler().postDelayed(new VideoResizer(player), 200);
    }

    @Override
    public void onResume() {
        // A new banner view is built on each resume and only added to the container once an ad has
        // loaded.
        FrameLayout adContainer = dialog.findViewById(IdRes.layout_ad);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(StringResources.ads_id_banner));
        adView.setAdSize(AppUtils.getBannerSize(activity));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing the container can change the space left for the video, so it is
                // re-fitted now and again after the container is hidden 15000 ms later.
                adContainer.setVisibility(android.view.View.VISIBLE);
                adContainer.addView(adView);

                /* Re-fit the video to the layout */
                scheduleResize(VideoPlayerDialog.this);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(android.view.View.GONE);
                        scheduleResize(VideoPlayerDialog.this);
                    }
                }, 15000);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        (activity = getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        /* Set up dialog */
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Lets the window draw the status bar background, which the next line sets to black.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(Color.BLACK);
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Translucent;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.dialog = dialog;

        dialog.setContentView(LayoutRes.dialog_media_player);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // show() is called here, before the views are looked up and before the fragment receives
        // the dialog.
        dialog.show();

        parentLayout = dialog.findViewById(IdRes.layout_parent_new);
        surfaceView = dialog.findViewById(IdRes.surface_view);
        controllerLayout = dialog.findViewById(IdRes.layout_controller);
        playPauseButton = dialog.findViewById(IdRes.iv_play_pause);
        skipBackButton = dialog.findViewById(IdRes.bt_skip_back);
        skipNextButton = dialog.findViewById(IdRes.bt_skip_next);
        currentTimeView = dialog.findViewById(IdRes.chr_current_time);
        totalTimeView = dialog.findViewById(IdRes.chr_total_time);
        seekBar = dialog.findViewById(IdRes.seek_duration);

        // The thumb and the played part of the bar are drawn white over a track tinted with the
        // border_dark color.
        seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        seekBar.getProgressDrawable().setTint(AppUtils.getColor(
                activity,
                ColorRes.border_dark));

        seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));

        /* Set up listeners */
        gestureDetector = new GestureDetector(activity, new GestureListener());
        // Playback setup is left to the surface callback, because the player needs a surface to
        // draw into.
        surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));

        /* Artwork for audio files */
        File file = new File(path);
        // Only audio MIME types get artwork, and the picture is read on a separate thread so the
        // read does not block the UI thread.
        String mimeType = FileUtils.getMimeType(file);
        if (mimeType.startsWith("audio")) {
            ImageView artworkImageView = dialog.findViewById(IdRes.iv);
            new Thread(new AudioArtworkLoader(this, artworkImageView)).start();
        }

        /* Controller */
        playPauseButton.setOnClickListener(this);
        skipBackButton.setOnClickListener(this);
        skipNextButton.setOnClickListener(this);
        // The parent layout gets both a click listener and a touch listener feeding the gesture
        // detector, which tells single taps from double taps.
        parentLayout.setOnClickListener(this);
        parentLayout.setOnTouchListener(new ControllerTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The controller starts visible and hides itself after 10000 ms unless a tap or button
        // restarts the countdown.
        handler.postDelayed(hideControllerTask, 10000);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change such as rotation can resize the parent layout, so the video is
        // re-fitted after the delay.
        scheduleResize(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        /* Set requested orientation to portrait. */
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Undoes the keep-screen-on flag added in onCreateDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The player is stopped, reset and released, then set to null so ProgressUpdater ends its
        // loop and VideoResizer stops fitting.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only a playing player is paused, and the icon switches to play so the next tap on the
        // button resumes it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPauseButton.setImageResource(DrawableRes.ic_l_play);
        }
        super.onPause();
    }

    @Override
    public void onClick(android.view.View view) {
        int viewId = view.getId();
        if (viewId == IdRes.iv_play_pause) {
            // Every controller button restarts the 10000 ms hide countdown so the controller stays
            // up while it is in use.
            handler.removeCallbacks(hideControllerTask);
            handler.postDelayed(hideControllerTask, 10000);
            // Toggles playback and shows the icon for the action the next tap will take.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setImageResource(DrawableRes.ic_l_play);
            } else {
                mediaPlayer.start();
                playPauseButton.setImageResource(DrawableRes.ic_l_pause);
            }
        } else if (viewId == IdRes.bt_skip_back) {
            AppUtils.clickFeedback(view);
            handler.removeCallbacks(hideControllerTask);
            handler.postDelayed(hideControllerTask, 10000);
            // Steps back 10000 ms, clamped at 0; e.g. at 4000 ms the result -6000 becomes 0.
            int currentPosition = mediaPlayer.getCurrentPosition();
            currentPosition -= 10000;
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            // SEEK_CLOSEST needs Android O; older versions use the plain seekTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(currentPosition);
            }
        } else if (viewId == IdRes.bt_skip_next) {
            AppUtils.clickFeedback(view);
            handler.removeCallbacks(hideControllerTask);
            handler.postDelayed(hideControllerTask, 10000);
            // Steps forward 10000 ms, clamped at the duration; e.g. at 55000 ms of a 60000 ms
            // file, 65000 becomes 60000.
            int currentPosition = mediaPlayer.getCurrentPosition();
            currentPosition += 10000;
            if (currentPosition > mediaPlayer.getDuration()) {
                currentPosition = mediaPlayer.getDuration();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(currentPosition);
            }
        }
    }

    @Override
    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
        // Hands the touch to the same gesture detector that ControllerTouchListener feeds.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Gesture callbacks run through gestureDetector; they read the dialog's views, so they depend
     * on onCreateDialog having looked them up.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap also reveals a hidden controller, without the fade used for single
            // taps.
            if (controllerLayout.getVisibility() == android.view.View.GONE) {
                controllerLayout.setVisibility(android.view.View.VISIBLE);
            }

            // Left of the middle skips back and right of it skips forward, through performClick so
            // the button handling and hide countdown run; a tap exactly on the middle, e.g. x 540
            // on a 1080 px screen, does neither.
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            if (((int) e.getX()) < screenWidth / 2) {
                skipBackButton.performClick();
            } else if (((int) e.getX()) > screenWidth / 2) {
                skipNextButton.performClick();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector confirms a single tap only when no second tap follows, so the first
            // tap of a double tap never toggles the controller here.
            handler.removeCallbacks(hideControllerTask);
            handler.postDelayed(hideControllerTask, 10000);
            // Toggles the controller, fading it out or in to match the new state.
            if (controllerLayout.getVisibility() == android.view.View.VISIBLE) {
                controllerLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                controllerLayout.setVisibility(android.view.View.GONE);
            } else {
                controllerLayout.setVisibility(android.view.View.VISIBLE);
                controllerLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
