/*
 * Fragment whose view is one fixed layout inflated with no parent, and which keeps no state of its
 * own.
 */
package com.dortefen.crm.so.note;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.R;

public class SoNote2Fragmet extends Fragment {

	public SoNote2Fragmet() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wuba_act_so_wanfa_2, null);
	}

}
