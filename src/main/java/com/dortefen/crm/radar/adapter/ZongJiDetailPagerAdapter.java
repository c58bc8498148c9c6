/*
 * Serves a list of prebuilt ZongJiDetailView pages to a ViewPager, adding a page to the container
 * on request and removing it on destroy. Each page view is its own key object.
 */
package com.dortefen.crm.radar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.radar.view.ZongJiDetailView;

import java.util.ArrayList;

public class ZongJiDetailPagerAdapter extends PagerAdapter {

    private ArrayList<ZongJiDetailView> views;

    public ZongJiDetailPagerAdapter(ArrayList<ZongJiDetailView> views) {
        super();
        this.views = views;
    }

    public void setViews(ArrayList<ZongJiDetailView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must be removed by destroyItem before it is
        // instantiated again.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so pages
     * given through setViews appear after that call.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
