/*
 * Retries loading in MyOppCircleListFragment by hiding its loading view, showing the loading
 * message and sending the fragment's loader request again.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.View;

import com.dortefen.crm.R;

class LoadingClickListener implements View.OnClickListener {

	final MyOppCircleListFragment fragment;

	LoadingClickListener(MyOppCircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.showLoading(fragment.getResources().getString(R.string.loading_message));
		fragment.loader.send();
	}

}
