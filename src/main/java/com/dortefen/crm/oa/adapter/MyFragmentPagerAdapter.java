/*
 * Pages a ViewPager through a list of ApproveItemFragment instances that the caller supplies.
 */
package com.dortefen.crm.oa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dortefen.crm.oa.fragment.ApproveItemFragment;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stays null with the single-argument constructor, and getItem and getCount both need it set.
     */
    private List<ApproveItemFragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public MyFragmentPagerAdapter(FragmentManager fm, List<ApproveItemFragment> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
       // POSITION_NONE marks every page as moved, so notifyDataSetChanged rebuilds all pages.
       return POSITION_NONE;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * This overload returns the listed fragment directly, without adding it through the
     * FragmentManager, and the matching destroyItem overload removes nothing.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        return this.fragments.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

}
