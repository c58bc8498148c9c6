/*
 * Binds ReleaseOpportunitiy records to rows of a list of items due for release, reusing views
 * through ReleaseOpportunityViewHolder tags. For each row, getView shows the name, the release
 * date, the company and the stage, and builds a days-until-release label from the record's release
 * tag. The adapter also keeps a selected position that callers set and read; getView itself does
 * not read it.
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
import com.dortefen.crm.model.crm.ReleaseOpportunitiy;

import java.util.List;

public class ReleaseOpportunityAdapter extends BaseAdapter {

	private Context context = null;
	private List<ReleaseOpportunitiy> opportunities = null;
	/**
	 * -1 means no row is selected; setSelectedPos stores any value without a range check.
	 */
	private int selectedPos = -1;

	public ReleaseOpportunityAdapter(Context context, List<ReleaseOpportunitiy> opportunities) {
		this.context = context;
		this.opportunities = opportunities;
	}

	public void setOpportunities(List<ReleaseOpportunitiy> opportunities) {
		this.opportunities = opportunities;
	}

	/**
	 * The row last tapped, whose detail is being opened; -1 before any tap.
	 */
	public int getSelectedPos() {
		return selectedPos;
	}

	public void setSelectedPos(int selectedPos) {
		this.selectedPos = selectedPos;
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
		ReleaseOpportunityViewHolder holder = null;
		if (convertView == null) {
			holder = new ReleaseOpportunityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_release_opportunitiy_item, parent, false);
			holder.theme = (TextView) convertView.findViewById(R.id.release_opportunitiy_theme);
			holder.refreshTime = (TextView) convertView.findViewById(R.id.release_opportunitiy_refresh_time);
			holder.company = (TextView) convertView.findViewById(R.id.release_opportunitiy_company_name_tv);
			holder.progress = (TextView) convertView.findViewById(R.id.release_opportunitiy_progress_tv);
			holder.releaseTime = (TextView) convertView.findViewById(R.id.release_opportunitiy_release_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ReleaseOpportunityViewHolder) convertView.getTag();
		}
		ReleaseOpportunitiy relOppo = opportunities.get(position);
		if (!TextUtils.isEmpty(relOppo.getOpportunityName())) {
			holder.theme.setText(relOppo.getOpportunityName());
		} else {
			holder.theme.setText(R.string.no_opportunity_name);
		}
		// The refreshTime view shows the record's Datetbr value here, not a refresh time; when
		// that value is empty the view is hidden but keeps its space.
		if (!TextUtils.isEmpty(relOppo.getDatetbr())) {
			holder.refreshTime.setVisibility(View.VISIBLE);
			holder.refreshTime.setText(relOppo.getDatetbr());
		} else {
			holder.refreshTime.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(relOppo.getCustomerName())) {
			holder.company.setText(relOppo.getCustomerName());
		} else {
			holder.company.setText(R.string.no_customer_name);
		}
		// An empty tag or "0" hides the label. Any other tag, for example "3", shows "3天内释放", and
		// VISIBLE is set each time because a recycled row may have been hidden.
		if (!TextUtils.isEmpty(relOppo.getTbrTag())) {
			if("0".equals(relOppo.getTbrTag())) {
				holder.releaseTime.setVisibility(View.GONE);
			} else {
				holder.releaseTime.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				sb.append(relOppo.getTbrTag()).append("天内释放");
				holder.releaseTime.setText(sb.toString());
			}
		} else {
			holder.releaseTime.setVisibility(View.GONE);
		}
		// The stage is wrapped in brackets, and an empty stage clears the text so a recycled row
		// shows nothing old.
		if (!TextUtils.isEmpty(relOppo.getOpportunityStage())) {
			StringBuilder sb = new StringBuilder();
			sb.append("(").append(relOppo.getOpportunityStage()).append(")");
			holder.progress.setText(sb.toString());
		} else {
			holder.progress.setText("");
		}
		return convertView;
	}

}
