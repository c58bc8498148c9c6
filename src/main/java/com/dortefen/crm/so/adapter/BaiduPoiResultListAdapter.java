/*
 * Binds a list of Baidu POI results into reusable PoiResultView rows, handing each row the search
 * center, its position and a callback. setData stores all three together and does not notify the
 * list, so the caller refreshes it after calling setData.
 */
package com.dortefen.crm.so.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dortefen.crm.so.callback.PoiItemCallback;
import com.dortefen.crm.so.view.PoiResultView;

import java.util.ArrayList;

public class BaiduPoiResultListAdapter extends BaseAdapter {

	PoiItemCallback listener;
	private ArrayList<PoiInfo> poiList;
	private LatLng center;
	private Context context;
	
	public BaiduPoiResultListAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(ArrayList<PoiInfo> list, LatLng center, PoiItemCallback listener) {
		this.listener = listener;
		this.poiList = list;
		this.center = center;
	}
	
	@Override
	public int getCount() {
		return poiList != null ? poiList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return poiList != null ? poiList.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return poiList != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new PoiResultView(this.context); 
		((PoiResultView) convertView).bindPoi(this.poiList.get(position), this.center, 1, position, this.listener);
		return convertView;
	}

}
