/*
 * Lists OppDetailBean entries as compact rows with only a name and a distance, reusing rows
 * through a RecommendPoiViewHolder kept in each row's tag. setData swaps the list without
 * notifying, so the caller must call notifyDataSetChanged.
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

public class RecommendPoiAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A null list gives an empty list view; getItem is not reached then, because getCount returns
	 * zero.
	 */
	private List<OppDetailBean> pois;

	public RecommendPoiAdapter(Context context, List<OppDetailBean> datas) {
		this.context = context;
		this.pois = datas;
	}
	
	public void setData(List<OppDetailBean> datas){
		this.pois = datas;
	}

	@Override
	public int getCount() {
		return pois == null ? 0 : pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendPoiViewHolder holder = null;

		// Only new rows are inflated and searched for their two text views.
		if (convertView == null) {
			holder = new RecommendPoiViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_crm_nearby_opp_poi_detail_recommend, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_poi_nane_tv);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_poi_distance_tv);
	
			convertView.setTag(holder);
		} else {
			holder = (RecommendPoiViewHolder) convertView.getTag();
		}

		OppDetailBean opp = pois.get(position);
		
		holder.nameView.setText(opp.oppName);
		// Distance is shown in metres, e.g. 80 becomes "80m".
		holder.distanceView.setText(opp.distance + "m");

		return convertView;
	}
}
