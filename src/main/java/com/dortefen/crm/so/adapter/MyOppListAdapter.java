/*
 * Shows MyOppListInfoBean entries as reusable MyOppItemView rows, each bound with the page type,
 * the checkable flag, its position and one shared callback. setData stores the list, page type and
 * callback without notifying, so the caller refreshes the list afterwards.
 */
package com.dortefen.crm.so.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.so.bean.MyOppListInfoBean;
import com.dortefen.crm.so.opp.OppPageCallback;
import com.dortefen.crm.so.view.MyOppItemView;

import java.util.ArrayList;
import java.util.List;

public class MyOppListAdapter extends BaseAdapter {
	private ArrayList<MyOppListInfoBean> infoList;
	private com.dortefen.crm.so.view.MyOppItemView.PageType pageType;
	private OppPageCallback callback;
	/**
	 * Nothing in this class assigns it after this line, so every row is bound as not checkable.
	 */
	private boolean checkable = false;
	private Context context;
	
	public MyOppListAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<MyOppListInfoBean> list,
			com.dortefen.crm.so.view.MyOppItemView.PageType pageType,
			OppPageCallback callback) {
		// The cast requires an ArrayList; other List types throw ClassCastException.
		this.infoList = (ArrayList<MyOppListInfoBean>) list;
		this.pageType = pageType;
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		return infoList == null ? 0 : infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList == null ? 0 : infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return infoList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new MyOppItemView(this.context);
		((MyOppItemView) convertView).bindListInfo(this.pageType, checkable, this.infoList.get(position), position, this.callback);
		return convertView;
	}
}
