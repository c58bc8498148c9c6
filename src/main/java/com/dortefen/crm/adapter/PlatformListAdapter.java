/*
 * Turns a list of strings into selectable text rows. Each row gets a background chosen by its
 * place in the list: a bottom-end style for the last row, a top-end style for the first, and a
 * middle style for all others.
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

public class PlatformListAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> items;
	
	public PlatformListAdapter(Context context,  List<String> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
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
		// A new row is inflated on every call and convertView is never reused, so no earlier
		// styling can carry over to a recycled row.
		TextView txt = (TextView) LayoutInflater.from(context).inflate(R.layout.wuba_select_platform_item, null);
		txt.setText(items.get(position));
		// The last-row test runs before the first-row test, so a one-item list gets the bottom
		// background: size 1 and position 0 match the first branch.
		if(position == items.size() -1) {
			txt.setBackgroundResource(R.drawable.wuba_gray_btn_down_selector);
		} else if(position == 0) {
			txt.setBackgroundResource(R.drawable.wuba_gray_btn_up_selector);
		} else {
			txt.setBackgroundResource(R.drawable.wuba_gray_btn_middle_selector);
		}
		return txt;
	}
}
