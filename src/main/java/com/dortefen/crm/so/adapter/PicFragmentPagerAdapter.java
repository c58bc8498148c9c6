/*
 * Supplies a pager with fragments from a list given at construction and held by reference, so the
 * page count follows that list's size. getItemPosition defers to the superclass, which leaves
 * existing pages in place after a data change.
 */
package com.dortefen.crm.so.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PicFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = null;
	
	public PicFragmentPagerAdapter(FragmentManager fragmentManager,
			ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
