/*
 * Wraps a filter list in a layout inflated from XML and fills it in one of two modes, chosen
 * before refreshAdapter runs. Mode 0 shows the models through a plain adapter. Mode 1 uses a
 * sectioned adapter with headers and shows a letter side bar whose touches jump the list to the
 * matching section. Models come only from the list constructor, so the XML constructors leave them
 * null.
 */
package com.dortefen.crm.nearbyopp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.adapter.FilterAdapter;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.nearbyopp.adapter.FilterSimpleAdapter;
import com.dortefen.crm.pinyin.SideBar;
import com.dortefen.crm.pinyin.SideBar.OnTouchingLetterChangedListener;

import java.util.List;

public class FilterListView extends RelativeLayout implements OnTouchingLetterChangedListener {

	private List<FilterModel> models = null;
	private FilterSimpleAdapter poiAdapter = null;
	private FilterAdapter sectionAdapter = null;
	private ListView listView = null;
	private TextView letterHint;
	private SideBar sideBar;

	/**
	 * 0 selects the plain adapter and 1 the sectioned one; other values make refreshAdapter set
	 * nothing.
	 */
	private int mode = 0;

	private Context context;

	public FilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public FilterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(context);
	}

	public FilterListView(Context context, List<FilterModel> models) {
		super(context);
		this.context = context;
		this.models = models;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.wuba_nearby_opp_filter_view,
				this, true);
		listView = (ListView) root
				.findViewById(R.id.nearby_opp_search_poi_filter_listview);
		letterHint = (TextView) root
				.findViewById(R.id.nearby_opp_search_poi_dialog);
		sideBar = (SideBar) root
				.findViewById(R.id.nearby_opp_search_poi_sidrbar);
	}

	/**
	 * Builds a new adapter on each call; call setMode first, since the mode is read only here.
	 */
	public void refreshAdapter() {
		switch (mode) {
		case 0:
			poiAdapter = new FilterSimpleAdapter(context,
					models);
			listView.setAdapter(poiAdapter);
			break;
		case 1:
			sectionAdapter = new FilterAdapter(context, models);
			sideBar.setTextView(letterHint);
			sideBar.setVisibility(View.VISIBLE);
			listView.setAdapter(sectionAdapter);
			sideBar.setOnTouchingLetterChangedListener(this);
			sectionAdapter.setShowSectionHeader(true);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener) {
		listView.setOnItemClickListener(itemListener);
	}

	@Override
	public void invalidate() {
		// Guards against calls made before initViews assigns the list; only the inner list is
		// redrawn, not this layout.
		if (listView != null) {
			listView.invalidate();
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Needs a non-empty letter; -1 means no section starts with it, so the list stays where it
		// is.
		int position = sectionAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
