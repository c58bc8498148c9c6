/*
 * ViewPager that forwards scrollTo to the base class only while scrollEnabled is true; the flag
 * starts true.
 */
package com.dortefen.crm.so.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NoSildingViewPager extends ViewPager {
	private boolean scrollEnabled = true;

	public NoSildingViewPager(Context context) {
		super(context);
	}

	public NoSildingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 仅在允许滑动时滚动
	@Override
	public void scrollTo(int x, int y) {
		if (scrollEnabled)
			super.scrollTo(x, y);
	}
}
