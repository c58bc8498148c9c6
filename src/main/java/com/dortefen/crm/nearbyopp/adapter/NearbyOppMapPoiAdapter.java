/*
 * Shows OppDetails entries as rows with a name, distance, category, address and view count, plus
 * three tappable layouts whose clicks reach a PoiActionListener. Each inflated row gets a
 * PoiViewHolder that caches its views, handles the clicks and reads the listener from this adapter
 * at click time. getView stores the current position in the holder so that a recycled row reports
 * the right item. setData swaps the list only, so the caller must call notifyDataSetChanged.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.OppDetails;

import java.util.List;

public class NearbyOppMapPoiAdapter extends BaseAdapter {

	private Context context;
	private List<OppDetails> opps;
	/**
	 * Package-visible so that PoiViewHolder can read it on each click; while it is null, taps do
	 * nothing, and a listener set later also reaches rows already shown.
	 */
	PoiActionListener listener;

	public NearbyOppMapPoiAdapter(Context context, List<OppDetails> datas) {
		this.context = context;
		this.opps = datas;
	}
	
	public void setListener(PoiActionListener listener) {
		this.listener = listener;
	}
	
	public void setData(List<OppDetails> datas){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder = null;

		if (convertView == null) {
			holder = new PoiViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_nearby_opp_search_map_poi, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_name_tv);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_distance_tv);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_category_tv);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_address_tv);
			holder.viewsView = (TextView) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_views_num_tv);
			holder.createLayout = (LinearLayout) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_create_layout);
			holder.phoneLayout = (LinearLayout) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_phone_layout);
			holder.detailsLayout = (LinearLayout) convertView
					.findViewById(R.id.nearby_opp_search_map_poi_details_layout);

			// Click listeners are bound once per inflated row and read the holder's position
			// field, not a position captured at bind time.
			holder.bindClickListeners();

			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}

		OppDetails opp = opps.get(position);
		// Must run on every bind: a recycled row keeps its holder, and without this a tap would
		// report the position the row showed before.
		holder.setPosition(position);

		// An empty or null name falls back to a fixed placeholder text.
		if (TextUtils.isEmpty(opp.getOppName())) {
			holder.nameView.setText("无商机名称");
		} else {
			holder.nameView.setText(opp.getOppName());
		}
		holder.distanceView.setText(opp.getDistance() + "m");
		holder.categoryView.setText(opp.getOppType());
		holder.addressView.setText(opp.getOppAddr());
		// The view count is followed by a fixed text suffix, e.g. 12 becomes "12" followed by that
		// suffix.
		holder.viewsView.setText(opp.getViewCount() + "人已浏览详情");

		return convertView;
	}
}
