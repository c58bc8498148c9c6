/*
 * Callback that receives two VerticalPagerAdapter arguments when an adapter change is reported.
 */
package com.dortefen.crm.so.view;

import com.dortefen.crm.so.adapter.VerticalPagerAdapter;

interface AdapterChangeListener {
	public abstract void onAdapterChanged(VerticalPagerAdapter verticalpageradapter, VerticalPagerAdapter verticalpageradapter1);
}
