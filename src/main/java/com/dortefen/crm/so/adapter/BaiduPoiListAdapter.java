/*
 * Feeds a list of Baidu POI results to a list view as reusable PoiView rows, marking at most one
 * row as chosen. Neither setter notifies the adapter, so callers set the list and the selected
 * index and then refresh the view themselves.
 */
package com.dortefen.crm.so.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dortefen.crm.so.view.PoiView;

import java.util.ArrayList;

public class BaiduPoiListAdapter extends BaseAdapter {

	private ArrayList<PoiInfo> poiList;
	/**
	 * -1 matches no position, so no row is marked until setSelectedIndex is called; e.g. index 2
	 * marks only the third row.
	 */
	private int selectedIndex = -1; // 被选中的item的index
	private Context context;
	
	public BaiduPoiListAdapter(Context context) {
		this.context = context;
	}
	
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	public void setPoiList(ArrayList<PoiInfo> list) {
		this.poiList = list;
	}
	
	@Override
	public int getCount() {
		return poiList == null ? 0 : poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList == null ? 0 : poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return poiList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new PoiView(this.context);
		boolean isSelected = false;
		if (this.selectedIndex == position) // 当前项是否为选中项
			isSelected = true;
		((PoiView) convertView).bindChoice(this.poiList.get(position), isSelected);
		return convertView;
	}

}
