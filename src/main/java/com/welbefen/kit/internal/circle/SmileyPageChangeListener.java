/*
 * Keeps the smiley pager off its first and last pages. Selecting page 0 or the last page jumps to
 * the page next to it, inward, and marks that page's dot.
 */
package com.welbefen.kit.internal.circle;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.welbefen.kit.R;

class SmileyPageChangeListener implements OnPageChangeListener {
	final NewMessageTextActivity activity;

	SmileyPageChangeListener(NewMessageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Pager index 1 maps to adapter 0, so currentPage is always one less than the pager index.
		activity.currentPage = index - 1;
		activity.highlightDot(index);
		if (index == activity.dotViews.size() - 1 || index == 0) {
			if (index == 0) {
				activity.smileyPager.setCurrentItem(index + 1);
				activity.dotViews.get(1)
						.setBackgroundResource(R.drawable.mx_d2);
			} else {
				activity.smileyPager.setCurrentItem(index - 1);
				activity.dotViews.get(index - 1)
						.setBackgroundResource(R.drawable.mx_d2);
			}
		}
	}
}
