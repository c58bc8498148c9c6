/*
 * Fragment for the fourth note page, showing one fixed layout inflated with no parent. Its
 * onResume only defers to the base class.
 */
package com.dortefen.crm.so.note;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.R;

public class SoNote4Fragmet extends Fragment {

	public SoNote4Fragmet() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wuba_act_so_wanfa_4, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
