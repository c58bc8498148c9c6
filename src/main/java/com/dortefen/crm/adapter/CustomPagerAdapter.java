/*
 * Pages through a list of ready-made PoiDetailView objects, each view serving as its own page key.
 * A page is added to the container when the pager shows it and removed when the pager destroys it.
 */
package com.dortefen.crm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.view.PoiDetailView;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

	private ArrayList<PoiDetailView> pages;

	public CustomPagerAdapter(ArrayList<PoiDetailView> pages) {
		this.pages = pages;
	}
	
	/**
	 * 注释：用于更新当前页面的数据源
	 * @param pages
	 */
	public void setPages(ArrayList<PoiDetailView> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		if (pages != null) {
			return pages.size();
		} else {
			return 0;
		}

	}

	/**
	 * Returning POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged,
	 * so a list swapped in with setPages shows at once.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * The view goes in at index 0 of the container and is returned itself, which isViewFromObject
	 * matches by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
