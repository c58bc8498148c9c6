/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the View itself: it is
 * added to the ViewPager when instantiated and removed when destroyed, so `isViewFromObject` is a
 * plain identity test.
 */
package com.welbefen.kit;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter2(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to PagerAdapter's default, which reports every page as unchanged. A later
		// `notifyDataSetChanged` therefore keeps existing pages where they are.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
