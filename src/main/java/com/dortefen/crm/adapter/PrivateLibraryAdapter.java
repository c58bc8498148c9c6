/*
 * Binds LibraryOpportunitiy records to private-library list rows, reusing row views through a
 * PrivateLibraryViewHolder stored as each view's tag. For every row, getView fills in the name,
 * the time, the company and the stage, and shows or hides the release marker. Empty names fall
 * back to string resources. The time shown depends on both the record's library type and the mode
 * set through setMode, so setMode should be called before the list is drawn.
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
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.util.DateUtil;

import java.util.List;

public class PrivateLibraryAdapter extends BaseAdapter {

	private Context context = null;
	private List<LibraryOpportunitiy> opportunities = null;
	private PrivateLibraryListener listener = null;
	/**
	 * Compared only with 1 in getView; it starts at 0 until setMode is called.
	 */
	private int libraryMode;

	public PrivateLibraryAdapter(Context context, List<LibraryOpportunitiy> opportunities) {
		this.context = context;
		this.opportunities = opportunities;
	}

	public void setMode(int mode) {
		this.libraryMode = mode;
	}

	public void setListener(PrivateLibraryListener listener) {
		this.listener = listener;
	}

	/**
	 * Only swaps the list reference; the caller must still call notifyDataSetChanged for the view
	 * to redraw.
	 */
	public void setOpportunities(List<LibraryOpportunitiy> opportunities) {
		this.opportunities = opportunities;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view can be attached before data arrives.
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
		PrivateLibraryViewHolder holder = null;
		// The views are looked up once per inflated row, then taken from the tag when the row is
		// recycled.
		if (convertView == null) {
			holder = new PrivateLibraryViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_private_library_item, parent, false);
			holder.theme = (TextView) convertView.findViewById(R.id.private_library_theme);
			holder.refreshTime = (TextView) convertView.findViewById(R.id.private_library_refresh_time);
			holder.releaseTime = (TextView) convertView.findViewById(R.id.private_library_release_time_tv);
			holder.company = (TextView) convertView.findViewById(R.id.private_library_company_name_tv);
			holder.progress = (TextView) convertView.findViewById(R.id.private_library_prograss_tv);
			convertView.setTag(holder);
		} else {
			holder = (PrivateLibraryViewHolder) convertView.getTag();
		}
		LibraryOpportunitiy libOppor = opportunities.get(position);
		if (!TextUtils.isEmpty(libOppor.getOpportunityName())) {
			holder.theme.setText(libOppor.getOpportunityName());
		} else {
			holder.theme.setText(R.string.no_opportunity_name);
		}
		if (!TextUtils.isEmpty(libOppor.getRefreshTime())) {
			holder.refreshTime.setVisibility(View.VISIBLE);
			holder.refreshTime.setText(libOppor.getRefreshTime());
		} else {
			// INVISIBLE keeps the view's space in the layout, so rows stay the same height whether
			// or not a time is shown.
			holder.refreshTime.setVisibility(View.INVISIBLE);
		}
		// 读取流转时间
		if (!TextUtils.isEmpty(libOppor.getBusinessTime())) {
			// This block runs after the refresh-time block, so a non-empty business time replaces
			// the refresh time and makes the view visible even when the refresh time was empty.
			holder.refreshTime.setVisibility(View.VISIBLE);
			// The time is cut to a date only when judgePrivate accepts the library type and the
			// mode is 1; in every other case the full business-time string is shown.
			if (StorageTypeDictionaryExp.judgePrivate(libOppor.getLibraryType()) && libraryMode == 1) {
				holder.refreshTime.setText(DateUtil.toDateOnly(libOppor.getBusinessTime()));
			} else {
				holder.refreshTime.setText(libOppor.getBusinessTime());
			}
		}
		if (!TextUtils.isEmpty(libOppor.getCustomerName())) {
			holder.company.setText(libOppor.getCustomerName());
		} else {
			holder.company.setText(R.string.no_customer_name);
		}
		// A stage such as "signed" is shown as "(signed)"; an empty stage clears the text so a
		// recycled row shows no old value.
		if (!TextUtils.isEmpty(libOppor.getOpportunityStage())) {
			StringBuilder sb = new StringBuilder();
			sb.append("(").append(libOppor.getOpportunityStage()).append(")");
			holder.progress.setText(sb.toString());
		} else {
			holder.progress.setText("");
		}
		// The release marker's text comes from the layout. This branch only switches it between
		// VISIBLE and GONE, and GONE removes its space from the row.
		if (libOppor.toBeReleased()) {
			holder.releaseTime.setVisibility(View.VISIBLE);
		} else {
			holder.releaseTime.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
