/*
 * Opens SelectPlanTimeActivity for a result with request code 99 when the plan time field is
 * tapped, then applies a bottom show/hide transition. The adapter's context must be a
 * Follow4RecruitActivity for both casts to succeed.
 */
package com.dortefen.crm.adapter;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.Follow4RecruitActivity;
import com.dortefen.crm.activity.SelectPlanTimeActivity;

class PlanTimeClickListener implements View.OnClickListener {
	final ExpandAdapter adapter;

	PlanTimeClickListener(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, SelectPlanTimeActivity.class);
		((Follow4RecruitActivity) adapter.context).startActivityForResult(intent, 99);
		((Follow4RecruitActivity) adapter.context)
			.overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}
}
