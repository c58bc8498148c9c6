package com.dortefen.crm.so.note;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.R;

/**
 * First static page of the guide, index 0 in the pager.
 */
public class SoNote1Fragmet extends Fragment {

	public SoNote1Fragmet() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, as the other guide pages are.
		return inflater.inflate(R.layout.wuba_act_so_wanfa_1, null);
	}

}
