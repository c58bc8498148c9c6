/*
 * Supplies a pager with fragments taken from the fragments list.
 */
package com.dortefen.crm.so.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyOppAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager never asks getItem for one.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	protected MyOppAdapter() {
		super(null);
	}

}
