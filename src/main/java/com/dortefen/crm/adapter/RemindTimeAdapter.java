/*
 * Shows a list of minute values as reminder-time rows, reusing row views through
 * RemindTimeViewHolder tags. Each row displays the value followed by the localized "minute"
 * string. The last row gets a bottom-end background and all the others a middle one.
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

public class RemindTimeAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> times;
	
	public RemindTimeAdapter(Context context, List<String> times) {
		this.context = context;
		this.times = times;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return times == null ? 0 : times.size();
	}
	
	@Override
	public Object getItem(int position) {
		return times.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemindTimeViewHolder holder = null;
		if (convertView == null) {
			holder = new RemindTimeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_remind_time_list_item, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.remind_time_txt);
			convertView.setTag(holder);
		} else {
			holder = (RemindTimeViewHolder) convertView.getTag();
		}
		StringBuilder sb = new StringBuilder();
		// The raw list string is shown with the resource text appended, so "15" becomes "15" plus
		// the minute string, with no space added.
		sb.append(times.get(position)).append(context.getString(R.string.minute));
		holder.text.setText(sb.toString());
		// The middle background is reset on every bind, because a recycled view may still carry
		// the bottom background from the last row.
		holder.text.setBackgroundResource(R.drawable.wuba_gray_btn_middle_selector);
		if(position == times.size() - 1) {
			holder.text.setBackgroundResource(R.drawable.wuba_gray_btn_down_selector);
		}
		return convertView;
	}
	
}
