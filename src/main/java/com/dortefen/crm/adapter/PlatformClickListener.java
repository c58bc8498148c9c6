/*
 * Opens SelectPlatformActivity for a result when the demand row's cooperative-purpose text is
 * tapped, with a bottom slide animation.
 */
package com.dortefen.crm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.Follow4YellowPagesActivity;
import com.dortefen.crm.activity.SelectPlatformActivity;

class PlatformClickListener implements OnClickListener {
		
	final YellowPagesAdapter adapter;
	PlatformClickListener(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// The adapter's context must be a Follow4YellowPagesActivity or both casts below throw;
		// that activity's onActivityResult receives request code 88.
		intent.setClass(adapter.context, SelectPlatformActivity.class);
		((Follow4YellowPagesActivity)adapter.context).startActivityForResult(intent, 88);
		((Follow4YellowPagesActivity)adapter.context).overridePendingTransition(R.anim.wuba_anim_bottom_show,
				R.anim.wuba_anim_bottom_hide);
	}

}
