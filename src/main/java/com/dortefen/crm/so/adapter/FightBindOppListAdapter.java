/*
 * Shows PreemptiveOppBean entries as reusable FightBindOppView rows, each bound with its position
 * and one shared OppPageCallback. setOppList replaces the list and callback without notifying, so
 * the caller refreshes the view afterwards.
 */
package com.dortefen.crm.so.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.so.bean.PreemptiveOppBean;
import com.dortefen.crm.so.opp.OppPageCallback;
import com.dortefen.crm.so.view.FightBindOppView;

import java.util.ArrayList;
import java.util.List;

public class FightBindOppListAdapter extends BaseAdapter {

	private ArrayList<PreemptiveOppBean> oppList;
	private OppPageCallback callback;
	private Context context;
	
	public FightBindOppListAdapter(Context context) {
		this.context = context;
	}
	
	public void setOppList(List<PreemptiveOppBean> list, OppPageCallback callback) {
		// The cast requires the caller to pass an ArrayList; any other List implementation throws
		// ClassCastException here.
		this.oppList = (ArrayList<PreemptiveOppBean>) list;
		this.callback = callback;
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
		// Recycled rows are bound again with new data, so bind has to overwrite whatever the row
		// showed before.
		if (convertView == null)
			convertView = new FightBindOppView(context);
		((FightBindOppView) convertView).bind(this.oppList.get(position), position, this.callback);
		return convertView;
	}

}
