/*
 * Binds a list of appointment opportunities to list rows, reusing each inflated row through a view
 * holder kept in the row's tag. On every bind each shown field is set again, either to the item's
 * value or to a placeholder, empty text or a hidden view, so a recycled row never keeps the
 * previous item's values.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.AppointmentOpportunitiy;

import java.util.List;

public class AppointmentOpportunityAdapter extends BaseAdapter{
	private Context context = null;
	private List<AppointmentOpportunitiy> opportunities = null;
	
	
	public AppointmentOpportunityAdapter(Context context,List<AppointmentOpportunitiy> opportunities){	
		this.context = context;
		this.opportunities = opportunities;
	}

	/**
	 * Replaces the list without notifying the list view, so call notifyDataSetChanged afterwards
	 * for the rows to redraw.
	 */
	public void setOpportunities(List<AppointmentOpportunitiy> opportunities){
		this.opportunities = opportunities;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index the list directly and rely on the
		// list asking only for positions below this count.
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
		OpportunityViewHolder holder;
		if (convertView == null) {
			holder = new OpportunityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_crm_appoint_opp, parent, false);
			holder.theme = (TextView)convertView.findViewById(R.id.appointment_opportunitiy_theme);
			// The holder fields carry other content than their names: refreshTime shows the
			// customer name, company the stage in brackets, libraryType the remaining time and
			// releaseTime the release notice.
			holder.refreshTime = (TextView)convertView.findViewById(R.id.appointment_opportunitiy_company_name_tv);
			holder.company = (TextView)convertView.findViewById(R.id.appointment_opportunitiy_progress_tv);
			holder.libraryType = (TextView)convertView.findViewById(R.id.appointment_opportunitiy_time_left_tv);
			holder.releaseTime = (TextView)convertView.findViewById(R.id.appointment_opportunitiy_release_time_tv);
			 convertView.setTag(holder);
		} else {
			holder = (OpportunityViewHolder) convertView.getTag();
		}
		
		AppointmentOpportunitiy opportunitiy = opportunities.get(position);
		
		if(!TextUtils.isEmpty(opportunitiy.getOpportunityName())){
			holder.theme.setText(opportunities.get(position).getOpportunityName());
		}else{
			holder.theme.setText(R.string.no_opportunity_name);
		}
		
		if(!TextUtils.isEmpty(opportunitiy.getCustomerName())){
			holder.refreshTime.setText(opportunities.get(position).getCustomerName());
		}else{
			holder.refreshTime.setText(R.string.no_customer_name);
		}
				
		// With no stage, the text of a recycled row is cleared.
		if(!TextUtils.isEmpty(opportunitiy.getOpportunityStage())){
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("(");
			stringBuffer.append(opportunities.get(position).getOpportunityStage());
			stringBuffer.append(")");
			holder.company.setText(stringBuffer.toString());
		}else{
			holder.company.setText("");
		}
		
		// The remaining-time label shows only when the item has an appointment time; otherwise it
		// is cleared.
		if(!TextUtils.isEmpty(opportunitiy.getAppointmentTime())){
			// The "已过期" value is shown as it is, with no coloured part.
			if("已过期".equals(opportunitiy.getRemindTime())){
				holder.libraryType.setText(opportunitiy.getRemindTime());
			}else{
				StringBuffer libType = new StringBuffer();
				libType.append(opportunitiy.getRemindTime());
				
				SpannableString ss = new SpannableString(libType.toString());
				// The colour starts at index 2 and runs to the end; a shorter text, such as the
				// empty one of an unreadable time, gets none. For "还剩5天" only "5天" turns orange.
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fc8529)), Math.min(2, libType.length()), libType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.libraryType.setText(ss);//显示天数，并将天数标记成橙色
			}
		}else{
			holder.libraryType.setText("");
		}
		
		// A tag of "0", or an empty tag, hides the release notice; any other value n is shown as n
		// followed by "天内释放", so "3" gives "3天内释放".
		if(!TextUtils.isEmpty(opportunitiy.getTbrTag())){
			if("0".equals(opportunitiy.getTbrTag())){
				holder.releaseTime.setVisibility(View.GONE);
			}else{
				holder.releaseTime.setVisibility(View.VISIBLE);
				StringBuffer sf = new StringBuffer();
				sf.append(opportunitiy.getTbrTag()).append("天内释放");
				holder.releaseTime.setText(sf.toString());
			}
		}else{
			holder.releaseTime.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
