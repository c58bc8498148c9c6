/*
 * Page listener for the smiley pager that keeps the reply editor's currentPage and dot indicators
 * in step, bouncing off the first and last pages.
 */
package com.welbefen.kit.internal.circle;

import android.support.v4.view.ViewPager;

import com.welbefen.kit.R;

class MessageReplySmileyPageListener implements ViewPager.OnPageChangeListener {

    final MessageReplyActivity activity;

    MessageReplySmileyPageListener(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // currentPage is position minus one, so pager page 1 maps to smiley adapter 0.
        activity.currentPage = position - 1;
        activity.updateDots(position);
        // Pages 0 and dotViews.size() - 1 act as edges. Landing on 0 jumps to 1, landing on the
        // last page jumps back one, and that neighbour's dot gets the mx_d2 background.
        if (position == activity.dotViews.size() - 1 || position == 0) {
            if (position == 0) {
                activity.smileyPager.setCurrentItem(position + 1);
                activity.dotViews.get(1).setBackgroundResource(R.drawable.mx_d2);
            } else {
                activity.smileyPager.setCurrentItem(position - 1);
                activity.dotViews.get(position - 1).setBackgroundResource(R.drawable.mx_d2);
            }
        }
    }
}
