/*
 * Binds RecommendOpportunitiy records to recommendation list rows. It inflates each row once and
 * keeps its RecommendViewHolder as the view's tag for reuse. For every row it fills in the name,
 * the refresh time, the company and the stage, with fallbacks for empty values.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.RecommendOpportunitiy;

import java.util.List;

public class RecommendOpportunityAdapter extends BaseAdapter {

	private Context context = null;
	private List<RecommendOpportunitiy> opportunities = null;

	public RecommendOpportunityAdapter(Context context, List<RecommendOpportunitiy> opportunities) {
		this.context = context;
		this.opportunities = opportunities;
	}

	/**
	 * Replaces the list reference only; notifyDataSetChanged must follow for the rows to refresh.
	 */
	public void setOpportunities(List<RecommendOpportunitiy> opportunities) {
		this.opportunities = opportunities;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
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
		RecommendViewHolder holder = null;
		if (convertView == null) {
			// The holder keeps a reference back to this adapter; the tag set below is what lets
			// later calls find the holder again.
			holder = new RecommendViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_recommend_opportunitiy_item, parent, false);
			holder.theme = (TextView) convertView.findViewById(R.id.recommend_opportunitiy_theme);
			holder.refreshTime = (TextView) convertView.findViewById(R.id.recommend_opportunitiy_refresh_time);
			holder.company = (TextView) convertView.findViewById(R.id.recommend_opportunitiy_company);
			holder.libraryType = (TextView) convertView.findViewById(R.id.recommend_opportunitiy_library_type);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		// Each field is looked up again through opportunities.get(position), so the list must not
		// change between notifyDataSetChanged and drawing.
		if (!TextUtils.isEmpty(opportunities.get(position).getOpportunityName())) {
			holder.theme.setText(opportunities.get(position).getOpportunityName());
		} else {
			holder.theme.setText(R.string.no_opportunity_name);
		}
		if (!TextUtils.isEmpty(opportunities.get(position).getRefreshTime())) {
			holder.refreshTime.setVisibility(View.VISIBLE);
			holder.refreshTime.setText(opportunities.get(position).getRefreshTime());
		} else {
			// INVISIBLE rather than GONE keeps the row layout stable when no refresh time exists.
			holder.refreshTime.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(opportunities.get(position).getCustomerName())) {
			holder.company.setText(opportunities.get(position).getCustomerName());
		} else {
			holder.company.setText(R.string.no_customer_name);
		}
		// The stage is written into the libraryType view in brackets, so "signed" shows as
		// "(signed)". An empty stage clears the text so recycled rows do not show stale values.
		if (!TextUtils.isEmpty(opportunities.get(position).getOpportunityStage())) {
			StringBuilder sb = new StringBuilder();
			sb.append("(").append(opportunities.get(position).getOpportunityStage()).append(")");
			holder.libraryType.setText(sb.toString());
		} else {
			holder.libraryType.setText("");
		}
		return convertView;
	}

}
