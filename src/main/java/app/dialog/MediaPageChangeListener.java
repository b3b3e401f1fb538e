/*
 * Keeps a media slider dialog in step with the page the user lands on. It writes the new index
 * into the dialog and refreshes the counter and the select-mode footer from it.
 */
package app.dialog;

import android.annotation.SuppressLint;

import androidx.viewpager.widget.ViewPager;

import app.R;

public class MediaPageChangeListener implements ViewPager.OnPageChangeListener {
	public final MediaSliderDialog slider;
	
	public MediaPageChangeListener(MediaSliderDialog slider) {
		this.slider = slider;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	public void onPageSelected(int position) {
		slider.position = position;
		// The counter is one-based: page index 2 of 5 items reads 3/5.
		slider.titleView.setText(slider.position + 1 + "/" + slider.items.size());
		if (slider.selectMode) {
			slider.iconFooter.setImageResource(R.drawable.ic_done);
			slider.actionLabel.setText(slider.getString(slider.items.get(slider.position).selected ?
					R.string.deselect : R.string.select));
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
