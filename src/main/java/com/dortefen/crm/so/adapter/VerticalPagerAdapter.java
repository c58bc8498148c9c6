/*
 * Supplies a pager with fragments from a list given at construction and held by reference, so the
 * page count follows that list's size. getItemPosition defers to the superclass, which leaves
 * existing pages in place after a change.
 */
package com.dortefen.crm.so.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VerticalPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = null;
	
	public VerticalPagerAdapter(FragmentManager fragmentManager,
			List<Fragment> fragments) {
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
