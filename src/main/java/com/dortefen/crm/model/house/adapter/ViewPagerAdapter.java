/*
 * Feeds a list of ready-built Views to a ViewPager. The adapter keeps its own copy of the list and
 * uses each View as its own page key. It rebuilds every page whenever setViews swaps the list in.
 */
package com.dortefen.crm.model.house.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<View>();

    public ViewPagerAdapter(ArrayList<View> views) {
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
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size() == 0 ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page after
        // notifyDataSetChanged, so the views that setViews puts in actually show.
        return POSITION_NONE;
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
