/*
 * Shows OpportunityBean drafts as reusable MyOppItemView rows, each bound with the page type, the
 * checkable flag, its position and one shared callback. setData and setCheckable only store
 * values, so the caller refreshes the list to redraw its rows.
 */
package com.dortefen.crm.so.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.opp.OppPageCallback;
import com.dortefen.crm.so.view.MyOppItemView;

import java.util.ArrayList;
import java.util.List;

public class MyOppDraftListAdapter extends BaseAdapter {

	private ArrayList<OpportunityBean> oppList;
	private com.dortefen.crm.so.view.MyOppItemView.PageType pageType;
	private OppPageCallback callback;
	/**
	 * Starts false; a change reaches a row only when getView next binds that row.
	 */
	private boolean checkable = false;
	private Context context;
	
	public MyOppDraftListAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<OpportunityBean> oppList,
			com.dortefen.crm.so.view.MyOppItemView.PageType pageType,
			OppPageCallback callback) {
		// The cast requires an ArrayList; other List types throw ClassCastException.
		this.oppList = (ArrayList<OpportunityBean>) oppList;
		this.pageType = pageType;
		this.callback = callback;
	}
	
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}
	
	@Override
	public int getCount() {
		return oppList == null ? 0 : oppList.size();
	}

	@Override
	public Object getItem(int position) {
		return oppList == null ? 0 : oppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return oppList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new MyOppItemView(this.context);
		((MyOppItemView) convertView).bindOpportunity(pageType, this.checkable, oppList.get(position), position, callback);
		return convertView;
	}

}
