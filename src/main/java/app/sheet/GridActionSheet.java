/*
 * Builds a dialog that lays out icon-and-label items in a FlowLayout grid and opens it with a
 * slide-up animation. The constructor inflates the parent layout and routes taps on it to
 * GridCancelListener. Each addAction call appends one item sized from the screen width and
 * columns. show then applies the background, appends a cancel button, applies cancelable and opens
 * the dialog, so callers set the public fields before the calls that read them.
 */
package app.sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.desasdk.view.FlowLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.lib.dismiss.DismissCallback;
import app.file.util.FileUtils;
import app.file.util.ScreenUtils;
import b.b.k.AppUtils;

public class GridActionSheet {
  public final Activity activity;
  public final Dialog dialog;

  public View parentLayout;
  public ScrollView scrollView;
  public LinearLayout contentLayout;
  public FlowLayout flowLayout;

  /**
   * Divides the usable screen width in addAction, so it must be set before adding items and must
   * be positive; zero throws ArithmeticException.
   */
  public int columns = 4;
  /**
   * GridCancelListener reads this on every parent tap, but dialog.setCancelable receives it only
   * in show.
   */
  public boolean cancelable = true;
  public boolean showCancel = true;
  /**
   * When false, show paints the parent with ColorRes.crystal and makes the panel's first five
   * background layers transparent.
   */
  public boolean tintBackground = false;
  public DismissCallback dismissCallback;

  public GridActionSheet(Activity act) {
    activity = act;
    dialog = AppUtils.createDialog(activity, StyleResources.dialog_anim_fade_in_out);

    // init the parent layout
    dialog.setContentView(LayoutRes.action_sheet_parent_grid);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Any dismissal, whether from an item, the cancel button, a parent tap or the back key,
    // reaches dismissCallback, which may be null.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (dismissCallback != null) {
          dismissCallback.onDismiss();
        }
      }
    });

    // find views
    parentLayout = dialog.findViewById(IdRes.layout_parent);
    scrollView = (ScrollView) dialog.findViewById(IdRes.scroll_view);
    contentLayout = (LinearLayout) dialog.findViewById(IdRes.layout_content);
    flowLayout = (FlowLayout) dialog.findViewById(IdRes.flow_layout);

    // The scroll view's background must be a LayerDrawable or this cast throws; show filters the
    // same drawable later.
    AppUtils.tintPanel(activity, (LayerDrawable) scrollView.getBackground());
    AppUtils.setSheetBackground(activity, flowLayout);

    // if click parent layout, close
    parentLayout.setOnClickListener(new GridCancelListener(this));
  }

  /**
   * resId 0 makes a text-only item; otherwise the image is measured for the height and loaded with
   * Picasso. A blank title hides the label.
   */
  public void addAction(int resId, String title, boolean tint, boolean dismiss, View.OnClickListener listener) {
    // add item
    final ViewGroup child = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_grid, null);
    final View itemView = child.findViewById(IdRes.layout_parent);
    final ImageView imageView = (ImageView) child.findViewById(IdRes.iv);
    final TextView textView = (TextView) child.findViewById(IdRes.tv);
    AppUtils.setClickBackground(activity, itemView);

    // init width height
    final int itemHeight;
    if (0 != resId) {
      // Label band is the small text size plus normal padding above and below, e.g. 36 + 2 × 24 =
      // 84 px.
      final int textHeight = activity.getResources().getDimensionPixelSize(DimenRes.text_size_small) + (activity.getResources().getDimensionPixelSize(DimenRes.padding_normal) * 2);
      Size imageSize;
      try {
        // decode only the image bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, and
        // inScaled false keeps the raw size rather than a density-scaled one.
        options.inJustDecodeBounds = true;
        options.inInputShareable = true;
        options.inPurgeable = true;
        BitmapFactory.decodeResource(activity.getResources(), resId, options);
        imageSize = new Size(options.outWidth, options.outHeight);
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
        imageSize = new Size(0, 0);
      }
      final int padding = AppUtils.dpToPx(activity, 5.0f);
      // Stacks label band, raw image height and a 5 dp gap, e.g. 84 + 96 + 10 = 190 px when dpToPx
      // gives 10.
      itemHeight = textHeight + imageSize.getHeight() + padding;

      // load the image
      RequestCreator request = Picasso.get().load(resId);
      request.placeholder(DrawableRes.ic_xxl_clock_gray_padding_20);
      request.error(DrawableRes.ic_xxl_link_broken_gray_padding_20);
      request.tag(activity);
      request.into(imageView, null);
      if (!tint) {
        AppUtils.tintPrimary(activity, imageView);
      }
    } else {
      itemHeight = activity.getResources().getDimensionPixelSize(DimenRes.text_size_small) + (activity.getResources().getDimensionPixelSize(DimenRes.padding_normal) * 2);
    }
    // Splits the screen minus side padding evenly with truncation: 1080 px, 24 px padding and 4
    // columns give (1080 − 48) / 4 = 258 px.
    itemView.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - (activity.getResources().getDimensionPixelSize(DimenRes.padding_normal) * 2)) / columns;
    itemView.getLayoutParams().height = itemHeight;
    itemView.requestLayout();

    // set text
    if (!FileUtils.isBlank(title)) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(title);
      AppUtils.setPrimaryTextColor(activity, textView);
    } else {
      textView.setVisibility(View.GONE);
    }

    // on click, forward and close if requested
    child.setOnClickListener(new DismissAfterClickListener(this, listener, dismiss));
    flowLayout.addView(child);
  }

  public void show() {
    // if !tintBackground, add background color
    if (!tintBackground) {
      parentLayout.setBackgroundColor(AppUtils.getColor(activity, ColorRes.crystal));
      final LayerDrawable backgroundLayer = (LayerDrawable) scrollView.getBackground();
      // A transparent SRC_IN filter blanks each layer; the LayerDrawable must hold at least five
      // layers.
      for (int i = 0; i < 5; i++) {
        backgroundLayer.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
      }
    }

    // add cancel button
    if (showCancel) {
      // get text
      final String text = activity.getString(StringResources.cancel);

      // get listener
      final View.OnClickListener onClickListener = new NoOpClickListener(this);

      // add child
      final TextView textView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.action_sheet_child_button, null);
      textView.setText(text);
      // Passing true means this button dismisses even when cancelable is false.
      textView.setOnClickListener(new ForwardingDismissListener(this, onClickListener, true));
      AppUtils.setButtonStyle(activity, textView, true);
      contentLayout.addView(textView);
    }
    // Applied here, so only the value at show time governs back-key cancelling.
    dialog.setCancelable(cancelable);
    dialog.show();
    AppUtils.startAnimation(activity, scrollView, AnimRes.slide_up_in);
  }
}
