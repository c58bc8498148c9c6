/*
 * Binds OppDetails entries to recommendation rows with a name, distance, industry, address and
 * library line, reusing rows through a RecommendOppViewHolder stored in the row tag. setData only
 * replaces the list reference, so the caller must request the redraw.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.model.OppDetails;

import java.util.List;

public class RecommendOppAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null is allowed and yields zero rows.
	 */
	private List<OppDetails> opps;

	public RecommendOppAdapter(Context context, List<OppDetails> datas) {
		this.context = context;
		this.opps = datas;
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
		RecommendOppViewHolder holder = null;

		// A new row is inflated and its five text views are cached once; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			holder = new RecommendOppViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_nearby_opp_recommend_opp_list, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_opp_name_tv);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_distance_tv);
			holder.industryView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_opp_industry_tv);
			holder.libraryView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_opp_library_tv);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.nearby_opp_recommend_opp_address_tv);
	
			convertView.setTag(holder);
		} else {
			holder = (RecommendOppViewHolder) convertView.getTag();
		}

		OppDetails opp = opps.get(position);
		
		// Name, industry and address are set on every bind so recycled rows never keep stale
		// values; the distance gets an "m" suffix.
		holder.nameView.setText(opp.getOppName());
		holder.distanceView.setText(opp.getDistance() + "m");
		holder.industryView.setText(opp.getIndustry());
		holder.addressView.setText(opp.getOppAddr());
		// The library line joins the library type with the stage in parentheses when a stage is
		// present, e.g. type A with stage B gives "A(B)", and type A alone gives "A".
		if (!TextUtils.isEmpty(opp.getLibraryType())) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(opp.getLibraryType());
			if (!TextUtils.isEmpty(opp.getOpportunityStage())) {
				buffer.append("(");
				buffer.append(opp.getOpportunityStage());
				buffer.append(")");
			}
			// When the library type is empty this view is cleared, so a recycled row does not keep its
			// old text.
			holder.libraryView.setText(buffer.toString());
		} else {
			holder.libraryView.setText("");
		}

		return convertView;
	}
}
