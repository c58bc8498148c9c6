/*
 * Listens to the app panel pager, updating the dot indicators and moving the pager off its first
 * and last pages onto the neighbouring page.
 */
package com.welbefen.kit.internal.im;

import android.support.v4.view.ViewPager;

import com.welbefen.kit.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final ConversationActivity activity;

    PageIndicatorListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float x, int y) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateAppPanelDots(position);

        // For example, with 5 dots, selecting page 0 moves to page 1 and selecting page 4 moves to
        // page 3; in each case the target page's dot gets mx_d2.
        if (position == activity.appPanelDotViews.size() - 1 || position == 0) {
            if (position == 0) {
                activity.appPanelPager.setCurrentItem(position + 1);
                activity.appPanelDotViews.get(1).setBackgroundResource(R.drawable.mx_d2);
            } else {
                activity.appPanelPager.setCurrentItem(position - 1);
                activity.appPanelDotViews.get(position - 1).setBackgroundResource(R.drawable.mx_d2);
            }
        }
    }
}
