/*
 * Pages through a fixed list of views held by reference, adding a view to the pager when its page
 * is created and removing it when the page is destroyed. The container must be a ViewPager, since
 * both of these methods cast it.
 */
package com.dortefen.crm.so.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NoTouchViewpagerAdpter extends PagerAdapter {
	
	private List<View> views = null;
	
	public NoTouchViewpagerAdpter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
