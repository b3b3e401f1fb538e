package app.loading.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that leaves the pages as they are.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    /**
     * An empty body keeps the ViewPager's default slide, with no extra effect.
     */
    @Override
    public void transformPage(View page, float position) {
    }
}
