package com.dortefen.crm.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages are the activity's pages list, shown by index. Each page object is also its own view.
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pages.get(position));
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // An add that fails is ignored, and the page object is still returned as the key.
        try {
            ((ViewPager) container).addView(activity.pages.get(position));
        } catch (Exception e) {}
        return activity.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This comparison works only because instantiateItem returns the view itself as the key.
        return arg0 == arg1;
    }

}
