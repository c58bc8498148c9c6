/*
 * Keeps the pager screen's chrome in step with the selected page of three. It stores the position
 * in pageIndex, which BiViewPagerOpenPieListener later sends as "selectId". It also sets the title
 * from baseInfo's org name, toggles the right-hand pie button, and marks one of three dots as
 * selected. Pages 1 and 2 also post an animation event on the default EventBus each time they are
 * selected.
 */
package com.dortefen.crm.activity.bi;

import android.support.v4.view.ViewPager;

import com.dortefen.crm.R;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.AnimBarEvent;
import com.dortefen.crm.eventbus.event.AnimMutilBarEvent;

class BiViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final BIViewPagerActivity activity;

    BiViewPagerPageListener(BIViewPagerActivity bIViewPagerActivity) {
        this.activity = bIViewPagerActivity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // pageIndex is recorded before the switch, so it also holds positions above 2, which
        // change nothing else.
        this.activity.pageIndex = position;
        switch (position) {
            case 0:
                this.activity.titleBar.setRightLayoutVisiable(false);
                if (this.activity.baseInfo != null) {
                    // The keywords are tried in the order "黄页", "招聘", "房产", "汽车", and the first
                    // one the org name contains picks the title. If none matches, the previous
                    // title stays. The same order is used on pages 1 and 2.
                    if (this.activity.baseInfo.getOrgName().contains("黄页")) {
                        this.activity.titleBar.setTitleText("黄页业绩趋势");
                    } else if (this.activity.baseInfo.getOrgName().contains("招聘")) {
                        this.activity.titleBar.setTitleText("招聘业绩趋势");
                    } else if (this.activity.baseInfo.getOrgName().contains("房产")) {
                        this.activity.titleBar.setTitleText("房产业绩趋势");
                    } else if (this.activity.baseInfo.getOrgName().contains("汽车")) {
                        this.activity.titleBar.setTitleText("汽车业绩趋势");
                    }
                }
                this.activity.dotView1.setBackgroundResource(R.drawable.wuba_viewpager_dot_selected);
                this.activity.dotView2.setBackgroundResource(R.drawable.wuba_viewpager_dot_normal);
                this.activity.dotView3.setBackgroundResource(R.drawable.wuba_viewpager_dot_normal);
                return;
            case 1:
                // Posting AnimBarEvent on every selection means returning to page 1 triggers the
                // event again, not just the first visit.
                EventBus.getDefault().post(new AnimBarEvent());
                if (this.activity.baseInfo != null) {
                    if (this.activity.baseInfo.getOrgName().contains("黄页")) {
                        this.activity.titleBar.setTitleText("黄页回款业绩");
                    } else if (this.activity.baseInfo.getOrgName().contains("招聘")) {
                        this.activity.titleBar.setTitleText("招聘回款业绩");
                    } else if (this.activity.baseInfo.getOrgName().contains("房产")) {
                        this.activity.titleBar.setTitleText("房产回款业绩");
                    } else if (this.activity.baseInfo.getOrgName().contains("汽车")) {
                        this.activity.titleBar.setTitleText("汽车回款业绩");
                    }
                }
                // Pages 1 and 2 show the right button with the pie icon; page 0 hides it, so the
                // pie screen can only be opened from these pages.
                this.activity.titleBar.setRightLayoutVisiable(true);
                this.activity.titleBar.setRightBtnImageResource(R.drawable.wuba_icon_pie);
                this.activity.dotView1.setBackgroundResource(R.drawable.wuba_viewpager_dot_normal);
                this.activity.dotView2.setBackgroundResource(R.drawable.wuba_viewpager_dot_selected);
                this.activity.dotView3.setBackgroundResource(R.drawable.wuba_viewpager_dot_normal);
                return;
            case 2:
                EventBus.getDefault().post(new AnimMutilBarEvent());
                if (this.activity.baseInfo != null) {
                    if (this.activity.baseInfo.getOrgName().contains("黄页")) {
                        this.activity.titleBar.setTitleText("黄页开通+余额业绩");
                    } else if (this.activity.baseInfo.getOrgName().contains("招聘")) {
                        this.activity.titleBar.setTitleText("招聘开通+余额业绩");
                    } else if (this.activity.baseInfo.getOrgName().contains("房产")) {
                        this.activity.titleBar.setTitleText("房产开通+余额业绩");
                    } else if (this.activity.baseInfo.getOrgName().contains("汽车")) {
                        this.activity.titleBar.setTitleText("汽车开通+余额业绩");
                    }
                }
                this.activity.titleBar.setRightLayoutVisiable(true);
                this.activity.titleBar.setRightBtnImageResource(R.drawable.wuba_icon_pie);
                this.activity.dotView1.setBackgroundResource(R.drawable.wuba_viewpager_dot_normal);
                this.activity.dotView2.setBackgroundResource(R.drawable.wuba_viewpager_dot_normal);
                this.activity.dotView3.setBackgroundResource(R.drawable.wuba_viewpager_dot_selected);
                return;
            // Any other position leaves the title, button and dots as they were.
            default:
                return;
        }
    }
}
