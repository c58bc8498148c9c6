/*
 * Lists follow-up states as FollowStateView rows, showing only the first maxCount entries. Each
 * row is bound with the expanded flag, its position and the full list size, so a row still knows
 * its place in the whole list when later rows are cut off.
 */
package com.dortefen.crm.so.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.so.bean.FollowUpStateBean;
import com.dortefen.crm.so.view.FollowStateView;

import java.util.List;

public class MyOppDetailAdapter extends BaseAdapter {

	List<FollowUpStateBean> stateList;
	/**
	 * The default of 1 shows only the first state; e.g. five states with maxCount 1 give getCount
	 * 1, and setMaxCount(5) shows all five.
	 */
	public int maxCount = 1; // 最多展示的跟进状态数
	public boolean expanded = false;
	private Context context;
	
	public MyOppDetailAdapter(Context context) {
		this.context = context;
	}
	
	public void setMaxCount(int count) {
		this.maxCount = count;
	}
	
	public void setData(List<FollowUpStateBean> list, boolean isExpanded) {
		this.stateList = list;
		this.expanded = isExpanded;
	}
	
	@Override
	public int getCount() {
		int count = stateList == null ? 0 : stateList.size();
		if (count > this.maxCount) {
			count = this.maxCount;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return stateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new FollowStateView(this.context);
		((FollowStateView) convertView).bind(this.stateList.get(position), this.expanded, position, this.stateList.size());
		return convertView;
	}

}
