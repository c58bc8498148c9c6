package com.dortefen.crm.so;

import android.view.View;
import android.widget.RadioGroup;

import com.dortefen.crm.R;

/**
 * Company (customer type "1") shows the company fields; personal ("0") hides them.
 */
class ManualCustomerTypeListener implements RadioGroup.OnCheckedChangeListener {

	final SoManualActivity activity;

	ManualCustomerTypeListener(SoManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.so_manual_personal_rb) {
			activity.customerType = "0";
			activity.merchantLayout.setVisibility(View.GONE);
		} else {
			activity.customerType = "1";
			activity.merchantLayout.setVisibility(View.VISIBLE);
		}
	}
}
