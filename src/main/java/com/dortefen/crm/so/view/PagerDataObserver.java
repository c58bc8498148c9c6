/*
 * Forwards both change and invalidation notifications from an adapter's data set to the owning
 * VerticalViewPager's dataSetChanged.
 */
package com.dortefen.crm.so.view;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

	final VerticalViewPager owner;

	PagerDataObserver(VerticalViewPager viewpager) {
		super();
		owner = viewpager;
	}

	@Override
	public void onChanged() {
		owner.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		owner.dataSetChanged();
	}
}
