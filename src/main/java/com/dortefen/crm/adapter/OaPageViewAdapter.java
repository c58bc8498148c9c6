/*
 * Hands a ViewPager the fragments in the list given at construction, page n being element n. A
 * null list makes getCount throw, so a list must be passed.
 */
package com.dortefen.crm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OaPageViewAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public OaPageViewAdapter(FragmentManager fm, List<Fragment> frag) {
		super(fm);
		fragments = frag;
	}

	public int getCount() {
		return fragments.size();
	}

	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
