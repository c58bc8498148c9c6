/*
 * Opens the industry picker when the demand row's industry text is tapped, starting
 * SelectIndustryActivity for a result with its own enter and exit animation.
 */
package com.dortefen.crm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.Follow4YellowPagesActivity;
import com.dortefen.crm.activity.SelectIndustryActivity;

class IndustryClickListener implements OnClickListener {
		
	final YellowPagesAdapter adapter;
	
	IndustryClickListener(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// The adapter's context must be a Follow4YellowPagesActivity or both casts below throw;
		// that activity's onActivityResult receives request code 77.
		intent.setClass(adapter.context, SelectIndustryActivity.class);
		((Follow4YellowPagesActivity)adapter.context).startActivityForResult(intent, 77);
		((Follow4YellowPagesActivity)adapter.context).overridePendingTransition(R.anim.wuba_enter_trans_anim,
				R.anim.wuba_exit_scale_anim);
	}

}
