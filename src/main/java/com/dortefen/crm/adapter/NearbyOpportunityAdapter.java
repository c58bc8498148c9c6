/*
 * Binds nearby opportunities to list rows, reusing each inflated row through a
 * NearbyOpportunityViewHolder kept in its tag. For each item it looks for a locally stored record
 * with the same opportunity id and picks the name and company colours from the result. It then
 * fills in the name, refresh time, company, library type with stage, address, and a distance in km
 * or m. Missing values fall back to placeholder strings, blank text or an invisible view.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.NearbyOpportunitiy;
import com.dortefen.crm.model.crm.OppDbModle;
import com.dortefen.crm.so.db.DbHelper;

import java.util.List;

public class NearbyOpportunityAdapter extends BaseAdapter {

	private Context context = null;
	private List<NearbyOpportunitiy> opportunities = null;

	public NearbyOpportunityAdapter(Context context,
			List<NearbyOpportunitiy> opportunities) {
		this.context = context;
		this.opportunities = opportunities;
	}

	/**
	 * Swaps the list without notifying the list view, so call notifyDataSetChanged afterwards.
	 */
	public void setOpportunities(List<NearbyOpportunitiy> opportunities) {
		this.opportunities = opportunities;
	}

	@Override
	public int getCount() {
		return opportunities == null ? 0 : opportunities.size();
	}

	@Override
	public Object getItem(int position) {
		return opportunities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyOpportunityViewHolder holder;
		if (convertView == null) {
			holder = new NearbyOpportunityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_crm_nearby_opp, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nearbay_opp_theme);
			holder.refreshTimeView = (TextView) convertView
					.findViewById(R.id.nearbay_opp_refresh_time);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.nearbay_opp_company);
			holder.libraryTypeView = (TextView) convertView
					.findViewById(R.id.nearbay_opp_library_type);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.nearbay_opp_address);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.nearbay_opp_distance);
			convertView.setTag(holder);
		} else {
			holder = (NearbyOpportunityViewHolder) convertView.getTag();
		}

		NearbyOpportunitiy opportunitiy = opportunities.get(position);

		// opportunities already stored locally are shown greyed out
		List<OppDbModle> schoolInfos = DbHelper.query.where("oppId = ?",
				opportunitiy.getOpportunityId()).find(OppDbModle.class);

		// Both branches set both colours, so a recycled row never keeps the grey of a stored item.
		if (schoolInfos != null && schoolInfos.size() > 0) {
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.color_9a9a9a));
			holder.companyView.setTextColor(context.getResources().getColor(
					R.color.color_9a9a9a));
		} else {
			holder.companyView.setTextColor(context.getResources().getColor(
					R.color.color_333333));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.color_333333));
		}

		// An empty name counts as missing and shows the placeholder.
		if (opportunities.get(position).getOpportunityName() != null
				&& !opportunities.get(position).getOpportunityName()
						.equals("")) {
			holder.nameView.setText(opportunities.get(position)
					.getOpportunityName());
		} else {
			holder.nameView.setText(R.string.no_opportunity_name);
		}

		// INVISIBLE rather than GONE keeps the space the refresh time takes up in the row.
		if (opportunities.get(position).getRefreshTime() != null) {
			holder.refreshTimeView.setText(opportunities.get(position)
					.getRefreshTime());

			holder.refreshTimeView.setVisibility(View.VISIBLE);
		} else {
			holder.refreshTimeView.setVisibility(View.INVISIBLE);
		}

		if (opportunities.get(position).getCustomerName() != null
				&& !opportunities.get(position).getCustomerName().equals("")) {
			holder.companyView.setText(opportunities.get(position)
					.getCustomerName());
		} else {
			holder.companyView.setText(R.string.no_customer_name);
		}

		// With no library type, the label is cleared so a recycled row shows no old label.
		if (opportunities.get(position).getLibraryType() != null) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(opportunities.get(position).getLibraryType());
			// The stage is added in brackets only after a library type, so "A" and "B" give
			// "A(B)"; a stage without a library type is not shown.
			if (opportunities.get(position).getOpportunityStage() != null) {
				stringBuffer.append("(");
				stringBuffer.append(opportunities.get(position)
						.getOpportunityStage());
				stringBuffer.append(")");
			}
			holder.libraryTypeView.setText(stringBuffer.toString());
		} else {
			holder.libraryTypeView.setText("");
		}

		// Only null falls back to the placeholder; an empty address shows as blank.
		if (opportunities.get(position).getOpportunityAddress() != null) {
			holder.addressView.setText(opportunities.get(position)
					.getOpportunityAddress());
		} else {
			holder.addressView.setText(R.string.no_opportunity_address);
		}

		// Zero distance clears the view, so a recycled row never shows the old value.
		if (opportunities.get(position).getDistance() != 0.0f) {
			float dis = opportunities.get(position).getDistance();
			// From 1 up the value is rounded to two decimals in km: 3.14159 gives round(314.159) =
			// 314, then 314 / 100 = 3.14, shown as "3.14km".
			if (dis >= 1) {
				float distance = (float) Math.round(dis * 100) / 100;
				holder.distanceView.setText(String.valueOf(distance) + "km");
			} else {
				// Below 1 the value is shown in whole metres, truncated rather than rounded:
				// 0.4567 gives 456.7, then 456, shown as "456m".
				int d = (int) (dis * 1000);
				holder.distanceView.setText(String.valueOf(d) + "m");

			}
		} else {
			holder.distanceView.setText("");
		}
		return convertView;
	}

}
