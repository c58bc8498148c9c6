/*
 * Applies a filter chosen in VisitManageActivity and reloads the visit list from page 1.
 * parentPosition 0 is the time filter, which maps the chosen label to dateType. Any other position
 * is the person filter, which looks the name up in memberList to set staffIds.
 */
package com.dortefen.crm.radar.activity;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.radar.model.MemberInfo;
import com.dortefen.crm.radar.view.ManageSelectListener;

class VisitManageSelectListener implements ManageSelectListener {

	final VisitManageActivity activity;
	
	VisitManageSelectListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onSelect(String name, int parentPosition) {
		MobclickAgent.onEvent(activity,
				"event_58mis_crm_manager_visit_filter");
		// Labels are compared to the localized strings: radar_one_day gives 2, radar_three_day 3,
		// radar_this_week 4 and radar_free_day 1. An unmatched label keeps the old dateType but
		// still updates timeText.
		if (parentPosition == 0) {
			if (name.equals(activity.getString(R.string.radar_one_day))) {
				activity.dateType = 2;
			} else if (name.equals(activity
					.getString(R.string.radar_three_day))) {
				activity.dateType = 3;
			} else if (name.equals(activity
					.getString(R.string.radar_this_week))) {
				activity.dateType = 4;
			} else if (name.equals(activity
					.getString(R.string.radar_free_day))) {
				activity.dateType = 1;
			}
			activity.timeText.setText(name);
		} else {
			// Relies on memberList having been loaded. With duplicate names the last match wins,
			// and no match leaves staffIds and personText unchanged.
			for (MemberInfo info : activity.memberList) {
				if (!TextUtils.isEmpty(info.getName())) {
					if (info.getName().equals(name)) {
						activity.staffIds = info.getBspId();
						activity.personText.setText(name);
					}
				}
			}
		}
		// The list is emptied and redrawn before the request, so stale rows disappear while the
		// new page loads.
		activity.pageIndex = 1;
		activity.visitList.clear();
		activity.visitAdapter.notifyDataSetChanged();
		activity
				.showLoadingDialog(activity.getString(R.string.loading_message));
		CrmApiRequests.getMemberTracePage(activity
				.buildVisitParams(), activity.visitListener, activity.visitListener);
	}

}
