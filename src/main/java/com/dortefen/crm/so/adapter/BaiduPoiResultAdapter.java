/*
 * Pages through views given by the caller, keeping its own copy of the list so later changes to
 * the caller's list do not reach the pager. setViews replaces that copy and notifies, and because
 * every page reports POSITION_NONE the pager removes and re-adds all pages.
 */
package com.dortefen.crm.so.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BaiduPoiResultAdapter extends PagerAdapter {

	private ArrayList<View> views = new ArrayList<View>();
	
	public BaiduPoiResultAdapter(ArrayList<View> views) {
		if (views != null) {
			this.views.addAll(views);
		}
	}
	
	public void setViews(ArrayList<View> views) {
		this.views.clear();
		if (views != null) {
			this.views.addAll(views);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view object that instantiateItem returned, which is what
		// isViewFromObject's identity check expects.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (views.size() != 0) {
			count = views.size();
		}
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE; // 使notifyDataSetChanged时重新创建页面
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
