/*
 * Click listener that keeps a reference to the VerticalViewPager it was created for.
 */
package com.dortefen.crm.so.view;

import android.view.View;

class PagerClickListener implements android.view.View.OnClickListener {

	final VerticalViewPager vvp;

	PagerClickListener(VerticalViewPager verticalviewpager) {
		vvp = verticalviewpager;
	}

	@Override
	public void onClick(View v) {
	}
}
