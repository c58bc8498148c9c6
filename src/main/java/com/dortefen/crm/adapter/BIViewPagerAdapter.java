/*
 * Serves a fixed list of fragments to a ViewPager, page n being element n of the list passed in.
 * The list is held by reference, so changes made to it later show once the pager is notified.
 */
package com.dortefen.crm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BIViewPagerAdapter extends FragmentPagerAdapter {
	ArrayList<Fragment> fragments;
	
	public BIViewPagerAdapter(FragmentManager fm,ArrayList<Fragment> fl) {
		super(fm);
		fragments = fl;
	}
    @Override 
    public int getCount() {
        return fragments.size(); 
    }
    
    @Override  
    public Fragment getItem(int position) {
        return fragments.get(position); 
    }

	/**
	 * Defers to the default, which leaves existing pages where they are when the data set changes.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}	
}
