/*
 * Binds a list of OppDetailBean entries to rows that show a name, an address and a distance,
 * reusing rows through a CircleOppViewHolder kept in each row's tag. setData only swaps the list
 * reference, so the caller must call notifyDataSetChanged for the list view to redraw.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;

import java.util.List;

public class CircleOppAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null; getCount then reports zero rows, so getItem and getView are not reached.
	 */
	private List<OppDetailBean> opps;

	public CircleOppAdapter(Context context, List<OppDetailBean> datas) {
		this.context = context;
		this.opps = datas;
	}
	
	public void setData(List<OppDetailBean> datas){
		this.opps = datas;
	}

	@Override
	public int getCount() {
		return opps == null ? 0 : opps.size();
	}

	@Override
	public Object getItem(int position) {
		return opps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row slot and not the entry when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleOppViewHolder holder = null;

		// Only a fresh row is inflated and searched for its views; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new CircleOppViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_nearby_opp_circle, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nearby_opp_circle_opp_name_tv);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.nearby_opp_circle_opp_address_tv);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.nearby_opp_circle_opp_distance_tv);
	
			convertView.setTag(holder);
		} else {
			holder = (CircleOppViewHolder) convertView.getTag();
		}

		OppDetailBean opp = opps.get(position);
		
		holder.nameView.setText(opp.oppName);
		holder.addressView.setText(opp.oppAddr);
		// Distance is shown in metres with a unit suffix, e.g. 350 becomes "350m".
		holder.distanceView.setText(opp.distance + "m");

		return convertView;
	}
}
