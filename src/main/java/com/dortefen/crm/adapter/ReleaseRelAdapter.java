/*
 * Shows an array of ReleaseRelDictionary entries as text rows using each entry's default value.
 * Every row gets the middle background except the last, which gets the bottom-end one.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.dictionary.ReleaseRelDictionary;

public class ReleaseRelAdapter extends BaseAdapter {
	
	private Context context;
	private ReleaseRelDictionary[] releaseRels;
	
	public ReleaseRelAdapter(Context context, ReleaseRelDictionary[] releaseRels) {
		this.context = context;
		this.releaseRels = releaseRels;
	}
	
	@Override
	public int getCount() {
		// The array is read directly with no null check, so it must be supplied before the list
		// asks for a count.
		return releaseRels.length;
	}

	@Override
	public Object getItem(int position) {
		return releaseRels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so the background set below
		// never carries over from another position.
		TextView txt = (TextView) LayoutInflater.from(context).inflate(R.layout.wuba_release_list_item, null);
		txt.setText(releaseRels[position].getDefaultValue());
		// The middle background is set first and then replaced for the last row. For a three-entry
		// array, positions 0 and 1 stay middle and position 2 becomes bottom.
		txt.setBackgroundResource(R.drawable.wuba_gray_btn_middle_selector);
		if(position == releaseRels.length - 1) {
			txt.setBackgroundResource(R.drawable.wuba_gray_btn_down_selector);
		}
		return txt;
	}

}
