/*
 * Opens SelectPlanTimeActivity for a result when the negotiation row's time text is tapped,
 * sliding the new screen in from the bottom.
 */
package com.dortefen.crm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.Follow4YellowPagesActivity;
import com.dortefen.crm.activity.SelectPlanTimeActivity;

class PlanTimeClickListener2 implements OnClickListener {
	
	final YellowPagesAdapter adapter;
	
	PlanTimeClickListener2(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// The adapter's context must be a Follow4YellowPagesActivity, since both following calls
		// cast it; the result comes back under request code 99.
		intent.setClass(adapter.context, SelectPlanTimeActivity.class);
		((Follow4YellowPagesActivity)adapter.context).startActivityForResult(intent, 99);
		((Follow4YellowPagesActivity)adapter.context).overridePendingTransition(R.anim.wuba_anim_bottom_show,
				R.anim.wuba_anim_bottom_hide);
	}

}
