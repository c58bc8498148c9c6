/*
 * Finishes a public-account sync for the grid. Both outcomes set isRefreshing and hide the loading
 * view. Only success stores the sync timestamp and reloads the account list.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class PublicGridLoadCallback extends ToastCallBack {

	final ContactPublicGridActivity activity;

	PublicGridLoadCallback(ContactPublicGridActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void failure(MXError error) {
		activity.isRefreshing = true;
		activity.loadingView.setVisibility(View.GONE);
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		// Stored per currentUserId and only on success, so a failed sync leaves the previous
		// timestamp.
		MxKitUtils.saveOcuSyncTimestamp(mContext, activity.currentUserId);
		activity.isRefreshing = true;
		activity.loadingView.setVisibility(View.GONE);
		activity.reloadAccounts();
	}

}
