/*
 * Pages a list of MapPoiDetailView objects, with each view serving as both the page and its key.
 * Replacing the list through setViews and then notifying makes every page rebuild.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.nearbyopp.view.MapPoiDetailView;

import java.util.ArrayList;

public class MapPoiDetailPagerAdapter extends PagerAdapter {

    private ArrayList<MapPoiDetailView> views;

    public MapPoiDetailPagerAdapter(ArrayList<MapPoiDetailView> views) {
        this.views = views;
    }

    public void setViews(ArrayList<MapPoiDetailView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page object itself, so it stays correct after the list has been replaced.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so the pager destroys
        // the pages and re-instantiates them from the current list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the added view itself.
        return view == object;
    }
}
