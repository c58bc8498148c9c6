/*
 * Binds LibraryOpportunitiy search results to rows, reusing views through
 * SearchOpportunityViewHolder tags. For each row, getView checks the local database through
 * DbHelper for an OppDbModle row with the same opportunity id, and greys the name and company when
 * one exists. It then fills in the name, the refresh time, the company, and the library type with
 * the stage.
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
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.model.crm.OppDbModle;
import com.dortefen.crm.so.db.DbHelper;

import java.util.List;

public class SearchOpportunityAdapter extends BaseAdapter {

	private Context context;
	private List<LibraryOpportunitiy> opportunities;
	
	public SearchOpportunityAdapter(Context context, List<LibraryOpportunitiy> opportunities) {
		this.context = context;
		this.opportunities = opportunities;
	}
	
	public void setOpportunities(List<LibraryOpportunitiy> opportunities) {
		this.opportunities = opportunities;
	}

	@Override
	public int getCount() {
		// The list is used without a null check, so it must be set before the adapter is attached.
		return opportunities.size();
	}

	@Override
	public Object getItem(int position) {
		return opportunities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell results apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchOpportunityViewHolder holder = null;
		if(convertView == null) {
			holder = new SearchOpportunityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_crm_search_opp, parent, false);
			holder.theme =  (TextView) convertView.findViewById(R.id.search_opp_theme);
			holder.refreshTime = (TextView) convertView.findViewById(R.id.search_opp_refresh_time);
			holder.company = (TextView) convertView.findViewById(R.id.search_opp_company);
			holder.libraryType = (TextView) convertView.findViewById(R.id.search_opp_library_type);
			convertView.setTag(holder);
		} else {
			holder = (SearchOpportunityViewHolder) convertView.getTag();
		}
		LibraryOpportunitiy oppo = opportunities.get(position);  
		// already viewed opportunities are stored locally and shown greyed out
		List<OppDbModle> oppdb = DbHelper.query.where("oppId = ?",oppo.getOpportunityId()).find(OppDbModle.class);
		// Both branches set both colors because a recycled row keeps the color from its last
		// binding; without the else branch an unviewed row could stay grey.
		if(oppdb != null && oppdb.size() > 0) {
			holder.theme.setTextColor(context.getResources().getColor(R.color.color_9a9a9a));
			holder.company.setTextColor(context.getResources().getColor(R.color.color_9a9a9a));
		}else{
			holder.company.setTextColor(context.getResources().getColor(R.color.color_333333));
			holder.theme.setTextColor(context.getResources().getColor(R.color.color_333333));
		}
		if(!TextUtils.isEmpty(oppo.getOpportunityName())) {
			holder.theme.setText(oppo.getOpportunityName());
		} else {
			holder.theme.setText(R.string.no_opportunity_name);
		}
		// A missing refresh time hides the view but keeps its space, so the row layout does not
		// shift.
		if(!TextUtils.isEmpty(oppo.getRefreshTime())) {
			holder.refreshTime.setVisibility(View.VISIBLE);
			holder.refreshTime.setText(oppo.getRefreshTime());
		} else {
			holder.refreshTime.setVisibility(View.INVISIBLE);
		}
		if(!TextUtils.isEmpty(oppo.getCustomerName())) {
			holder.company.setText(oppo.getCustomerName());
		} else {
			holder.company.setText(R.string.no_customer_name);
		}
		// Shows the library type followed by the stage in brackets, for example "private(signed)";
		// an empty library type clears the view.
		if(!TextUtils.isEmpty(oppo.getLibraryType())) {
			// The stage is added only inside this branch, so a stage with no library type is never
			// shown.
			StringBuffer besb = new StringBuffer();
			besb.append(oppo.getLibraryType());
			if(!TextUtils.isEmpty(oppo.getOpportunityStage())) {
				besb.append("(" + oppo.getOpportunityStage() + ")");
			}
			holder.libraryType.setText(besb.toString());
		} else {
			holder.libraryType.setText("");
		}
		return convertView;
	}

}
