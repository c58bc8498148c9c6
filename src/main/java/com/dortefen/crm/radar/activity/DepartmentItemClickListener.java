/*
 * Handles taps on the department member list. A row of type 1 drills into that department by
 * reloading the list. Any other row opens CheckLibActivity for that member, unless it is the
 * member whose owner id matches memberOwnerId.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.radar.model.DeptMemberInfo;
import com.dortefen.crm.util.AppUtil;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

	final DepartmentActivity activity;
	
	DepartmentItemClickListener(DepartmentActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onItemClick(AdapterView<?> parent, View view, int position,
                                                                long id) {
		// Type 1 rows stand for sub-departments. deptId is stored before buildParams runs, and the
		// activity's single callback object handles both the reply and any error.
		if (activity.members.get(position).getType() == 1) {//有下级部门
			activity.deptId = activity.members.get(position).getDeptId();
			activity.showLoadingDialog();
			CrmApiRequests.getMemberListByBspId(activity
					.buildParams(), activity.callback, activity.callback);
		} else {
			// Comparing against memberOwnerId means tapping that member's own row only shows a
			// toast. selectedIndex records the tapped row before CheckLibActivity opens for a
			// result under request code 1.
			if (!activity.memberOwnerId.equals(activity.members.get(position).getOwnerId())) {
				activity.selectedIndex = position;
				Intent intent = new Intent(activity, CheckLibActivity.class);
				intent.putExtra("bspId", activity.members.get(position).getBspId());
                intent.putExtra("ownerId", activity.members.get(position).getOwnerId());
				activity.startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.wuba_anim_bottom_show,
						R.anim.wuba_anim_bottom_hide);
			} else {
				AppUtil.showToast(activity,activity.getString(R.string.radar_can_not_someone), false);
			}

		}
	}

}
