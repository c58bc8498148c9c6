package com.welbefen.kit.ui.appcenter;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

/**
 * Runs after the server unsubscribe succeeds; the local record is deleted and the matching grid
 * entry removed.
 */
class MXAppCenterView$PublicGridHandler$1$1 extends ToastCallBack {
	final MXAppCenterView$PublicGridHandler$1 clickListener;

	MXAppCenterView$PublicGridHandler$1$1(MXAppCenterView$PublicGridHandler$1 clickListener, Context context, boolean showDialog,
			String title, String message) {
		super(context, showDialog, title, message);
		this.clickListener = clickListener;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object response) {

		this.clickListener.handler.appCenterView.service
				.deleteConversationLocal(
						mContext,
						this.clickListener.handler.appCenterView.currentUserInfo
								.getCurrentIdentity().getId(),
						this.clickListener.position);

		// Here position holds the public person id, not a grid index; only the first matching
		// entry is removed.
		for (int i = 0; i < this.clickListener.handler.appCenterView.ocuList.size(); i++) {
			if (this.clickListener.position == this.clickListener.handler.appCenterView.ocuList
					.get(i).getPublic_person_id()) {
				this.clickListener.handler.appCenterView.ocuList.remove(i);
				break;
			}
		}
		this.clickListener.handler.appCenterView.prepareViewData();
	}
}
