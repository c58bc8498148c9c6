package com.welbefen.kit.ui.appcenter;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class MXAppCenterView$4 extends ToastCallBack {
	final MXAppCenterView appCenterView;

	MXAppCenterView$4(final MXAppCenterView appCenterView, Context context) {
		super(context);
		this.appCenterView = appCenterView;
	}

	@Override
	public void failure(MXError error) {
		// The first-load flag is set on failure as well, so a failed sync is retried only on
		// reload or after the 12-hour window.
		this.appCenterView.isInitLoaded = true;
		this.appCenterView.loading.setVisibility(View.GONE);

		super.failure(error);
	}

	@Override
	public void success(Object response) {
		// The timestamp is saved before reloading so that load(false) sees the timer as fresh and
		// does not request again.
		MxKitUtils.saveOcuSyncTimestamp(mContext,
				appCenterView.currentUserInfo.getCurrentIdentity().getId());
		this.appCenterView.isInitLoaded = true;
		this.appCenterView.loading.setVisibility(View.GONE);
		this.appCenterView.load(false);
	}

}
