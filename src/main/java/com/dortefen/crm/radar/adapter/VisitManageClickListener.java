/*
 * Handles clicks on one visit-management row, keeping its position and looking the record up in
 * the adapter's visits list at click time. A click on the whole row logs an analytics event and
 * opens MyTraceActivity for that member. A click on the avatar or the name opens the person's
 * profile through MXAPI using the OA name. Other view ids do nothing.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.api.MXAPI;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.radar.activity.MyTraceActivity;
import com.dortefen.crm.radar.model.VisitCustomerInfo;

/**
 * 负责处理管理页listitem中的点击事件
 */
class VisitManageClickListener implements View.OnClickListener {
	/**
	 * Fixed when getView bound the row; it indexes adapter.visits only at click time.
	 */
	int position;
	final VisitManageAdapter adapter;

	public VisitManageClickListener(VisitManageAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		VisitCustomerInfo visitInfo = null;
		switch (view.getId()) {
		case R.id.radar_visit_manage_layout:
			// item点击--进入个人拜访轨迹
			MobclickAgent.onEvent(adapter.context,
					"event_58mis_crm_manager_visit_trail");
			visitInfo = adapter.visits.get(position);
			Intent intent = new Intent();
			intent.setClass(adapter.context, MyTraceActivity.class);
			// MyTraceActivity receives the role inCharge plus the member's owner id and bsp id.
			intent.putExtra("role", "inCharge");
			intent.putExtra("memberOwnerId", visitInfo.getOwnerId());
			intent.putExtra("memberBspId", visitInfo.getBspId());
			adapter.context.startActivity(intent);
			break;
		case R.id.radar_visit_manage_head_img:
		case R.id.radar_visit_saler_name_txt:
			visitInfo = adapter.visits.get(position);
			MXAPI.getInstance(adapter.context).viewPersonInfo(
					visitInfo.getOaName());
			break;
		}
	}

}
