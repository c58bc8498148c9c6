/*
 * Inflates a screen with a back button, a search field and a list, and sends their taps to this
 * fragment. The click switch has only a default branch and the item handler is empty, so those
 * taps have no effect here.
 */
package com.dortefen.crm.radar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.external.bouncyedittext.BouncyEditText;

public class ClientAssFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

	private ImageButton backButton;
	private ListView listView;
	private BouncyEditText searchEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing the container with attach=false lets the layout params resolve against it while
		// the fragment manager adds the view.
		return inflater.inflate(R.layout.wuba_crm_radar_fragment_client_ass, container,false);
	}

	/**
	 * 初始化所有监听器
	 */
	private void setListeners()
	{
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Search taps come to the same onClick as the back button.
		searchEdit.setSearchClickListener(this);
	}

	/**
	 * 初始化所有控件
	 * @param view
	 */
	private void findViews(View view) {
		listView = (ListView)view.findViewById(R.id.client_ass_listview);
		backButton = (ImageButton)view.findViewById(R.id.client_ass_back_btn);
		searchEdit = (BouncyEditText)view.findViewById(R.id.client_ass_search_edt);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	    // The views must be found before the listeners are set on them.
	    findViews(view);
	    setListeners();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
