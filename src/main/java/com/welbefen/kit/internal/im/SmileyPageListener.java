/*
 * Listens to the smiley pager. It records the selected page as smileyPageIndex (position minus
 * one), updates the dots, and moves the pager off its first and last pages onto the neighbouring
 * page.
 */
package com.welbefen.kit.internal.im;

import android.support.v4.view.ViewPager;

import com.welbefen.kit.R;

class SmileyPageListener implements ViewPager.OnPageChangeListener {
    final ConversationActivity activity;

    SmileyPageListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float x, int y) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example, pager position 1 gives adapter index 0; the edge position 0 yields -1
        // before the pager is moved to page 1.
        activity.smileyPageIndex = position - 1;
        activity.updateSmileyDots(position);

        if (position == activity.smileyDotViews.size() - 1 || position == 0) {
            if (position == 0) {
                activity.smileyPager.setCurrentItem(position + 1);
                activity.smileyDotViews.get(1).setBackgroundResource(R.drawable.mx_d2);
            } else {
                activity.smileyPager.setCurrentItem(position - 1);
                activity.smileyDotViews.get(position - 1).setBackgroundResource(R.drawable.mx_d2);
            }
        }
    }
}
