/*
 * Feeds a list of library opportunities to a ListView, one inflated row per item showing theme,
 * customer name, a time and the stage. Rows are reused through a holder kept in the view's tag,
 * and each bind queries the local database by opportunity id to choose the text color. The caller
 * supplies the list and may swap it or change the display mode, which changes how business time is
 * shown.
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
import com.dortefen.crm.model.crm.OppDbModle;
import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.util.DateUtil;

import java.util.List;

/**
 * 商机库列表适配器
 */
public class LibraryOpportunityAdapter extends BaseAdapter {
	private Context context = null;
	private List<LibraryOpportunitiy> opportunities = null;
	/**
	 * Only the value 1 matters: together with a private library type it shortens the business time
	 * to its date.
	 */
	private int displayMode;
	
	public LibraryOpportunityAdapter(Context context,
			List<LibraryOpportunitiy> opportunities) {
		this.context = context;
		this.opportunities = opportunities;
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode  = displayMode;
	}
	
	/**
	 * Replaces the list reference without copying it; the ListView redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void setOpportunities(List<LibraryOpportunitiy> opportunities) {
		this.opportunities = opportunities;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the framework never asks getItem or getView for a row of
		// it.
		int ret = 0;
		if (opportunities != null) {
			ret = opportunities.size();
		}
		return ret;
	}

	@Override
	public Object getItem(int position) {
		return opportunities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 避免重复加载布局
		AppointmentViewHolder holder = null;
		// View lookups run only on first inflation; recycled rows reuse the holder stored in the
		// tag.
		if (convertView == null) {
			holder = new AppointmentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wuba_item_crm_library_opportunitiy, parent, false);
			holder.theme = (TextView) convertView
					.findViewById(R.id.library_opp_theme);
			holder.companyName = (TextView) convertView
					.findViewById(R.id.library_opp_refresh_time);
			holder.progress = (TextView) convertView.findViewById(R.id.library_opp_company);
			holder.timeLeft = (TextView) convertView
					.findViewById(R.id.library_opp_library_type);
			convertView.setTag(holder);
		} else {
			holder = (AppointmentViewHolder) convertView.getTag();
		}

		LibraryOpportunitiy opputuntity = opportunities.get(position);
		// A local OppDbModle record with this opportunity id greys the theme and customer name,
		// otherwise both turn dark; both branches set both colors because a recycled row keeps the
		// previous item's color.
		List array = DbHelper.query.where("oppId = ?",opputuntity.getOpportunityId()).find(OppDbModle.class);
		if (array != null && array.size() > 0) {//从数据库查到该条数据
			holder.theme.setTextColor(context.getResources().getColor(R.color.color_9a9a9a));
			holder.progress.setTextColor(context.getResources().getColor(R.color.color_9a9a9a));
		} else {
			holder.progress.setTextColor(context.getResources().getColor(R.color.color_333333));
			holder.theme.setTextColor(context.getResources().getColor(R.color.color_333333));
		}
		
		if (!TextUtils.isEmpty(opputuntity.getOpportunityName())) {
			holder.theme.setText(opputuntity.getOpportunityName());
		} else {
			holder.theme.setText(R.string.no_opportunity_name);
		}
		// The companyName view shows the refresh time, then business time overwrites it when
		// present; it turns INVISIBLE, keeping its space, only when both are empty.
		if (!TextUtils.isEmpty(opputuntity.getRefreshTime())) {
			holder.companyName.setVisibility(View.VISIBLE);
			holder.companyName.setText(opputuntity.getRefreshTime());
		} else {
            holder.companyName.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(opputuntity.getBusinessTime())) {
			holder.companyName.setVisibility(View.VISIBLE);
			// For example, a private-library item in display mode 1 shows only the date part; any
			// other case shows business time exactly as given.
			if (StorageTypeDictionaryExp.judgePrivate(opputuntity.getLibraryType()) && displayMode == 1){
				holder.companyName.setText(DateUtil.toDateOnly(opputuntity.getBusinessTime()));
			} else {
				holder.companyName.setText(opputuntity.getBusinessTime());
			}
		}
		if (!TextUtils.isEmpty(opputuntity.getCustomerName())) {
			holder.progress.setText(opputuntity.getCustomerName());
		} else {
			holder.progress.setText(R.string.no_customer_name);
		}
		// The stage is shown in parentheses, e.g. "Negotiating" becomes "(Negotiating)"; with no
		// stage the text is cleared.
		if (!TextUtils.isEmpty(opputuntity.getOpportunityStage())) {
			String stage = "("+opputuntity.getOpportunityStage()+")";
			holder.timeLeft.setText(stage);
		} else {
			holder.timeLeft.setText("");
		}
		

		return convertView;
	}
}
