/*
 * Lists strings as text rows whose background marks each row as the first, a middle or the last
 * one in the group.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.util.List;

public class TimeSelectAdapter extends BaseAdapter {

	private Context context;

	private List<String> items;

	public TimeSelectAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list is required; a null list throws here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		TextView view = (TextView) LayoutInflater.from(context).inflate(
				R.layout.wuba_select_time_item, null);
		view.setText(items.get(position));
		// The last-row check comes first, so a single item at position 0 gets the down selector,
		// not the up one.
		if (position == items.size() - 1) {
			view.setBackgroundResource(R.drawable.wuba_gray_btn_down_selector);
		} else if (position == 0) {
			view.setBackgroundResource(R.drawable.wuba_gray_btn_up_selector);
		} else {
			view.setBackgroundResource(R.drawable.wuba_gray_btn_middle_selector);
		}
		return view;
	}

}
