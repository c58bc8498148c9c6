package com.dortefen.crm.so;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.so.opp.SoMyOppActivity;

/**
 * Clicks on the 甩单 home screen: back, my opportunities, start a new 甩单, and the first-run
 * guide layer, which a tap removes.
 */
class MainClickListener implements View.OnClickListener {

	final SoMainActivity activity;

	MainClickListener(SoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.so_left_but:
			activity.finish();
			break;
		case R.id.so_right_but:
			activity.startActivity(new Intent(activity, SoMyOppActivity.class));
			break;
		case R.id.so_reject_but:
			activity.startActivity(new Intent(activity, SoStepActivity.class));
			break;
		case R.id.wuba_so_index_layout:
			if (activity.indexView != null) {
				activity.indexView.setVisibility(View.GONE);
			}
			break;
		}
	}
}
