/*
 * Supplies a ViewPager with one page per FileItem in the shared list, each inflated from the media
 * slider layout with a zoomable picture and a play button. instantiateItem shows a clock
 * placeholder, then hands the file to a ThumbnailLoadTask on a new thread, which later puts the
 * decoded picture or a broken-link icon in its place on the UI thread. On non-image pages, taps on
 * the play button and the picture go to ItemActionClickListener and ItemInfoClickListener, which
 * read fragmentManager from this adapter to show the player dialog. The page view itself is the
 * key object the pager gets back.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.file.model.FileItem;
import app.file.util.FileUtils;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;

import com.desasdk.view.PinchImageView;

import java.util.ArrayList;

public class FileListAdapter extends PagerAdapter {

    /**
     * Read by ItemActionClickListener and ItemInfoClickListener to show and look up the player
     * dialog.
     */
    public final FragmentManager fragmentManager;

    public final Activity activity;

    public final ArrayList<FileItem> items;

    public final View.OnClickListener clickListener;

    public final View.OnTouchListener touchListener;

    public final LayoutInflater inflater;

    public FileListAdapter(Activity activity, ArrayList<FileItem> items, View.OnClickListener clickListener, View.OnTouchListener touchListener, FragmentManager fragmentManager) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
        // Obtained once from the activity's system services and reused for every page.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        // The list is read live, so a caller that changes it must call notifyDataSetChanged for
        // the pager to see the new count.
        return items.size();
    }

    /**
     * Builds one page: the picture loads off the UI thread behind a clock placeholder, and only
     * non-image items keep the play button, which opens the player.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FileItem item = items.get(position);
        View v = inflater.inflate(LayoutRes.item_media_slider, container, false);
        PinchImageView iv = v.findViewById(IdRes.iv);
        ImageView play = v.findViewById(IdRes.iv_play);
        iv.setImageResource(DrawableRes.ic_xxl_clock_gray_padding_20);
        // A new thread is started each time a page is built, so a page destroyed and rebuilt by
        // swiping decodes its file again.
        new Thread(new ThumbnailLoadTask(this, item, iv)).start();
        if (FileUtils.getMimeType(item.file).startsWith("image")) {
            play.setVisibility(View.GONE);
        } else {
            play.setOnClickListener(new ItemActionClickListener(this, item));
            iv.setOnClickListener(new ItemInfoClickListener(this, item));
        }
        // Touch on the picture and click on the page, so one tap does not toggle the bars twice.
        iv.setOnTouchListener(touchListener);
        v.setOnClickListener(clickListener);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this removes exactly the page
        // that was added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Pages are their own keys, so a view matches only the identical object.
        return v == object;
    }

}
