package com.welbefen.kit.ui.appcenter;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog; sends the unsubscribe request with a progress dialog shown
 * by the callback.
 */
class MXAppCenterView$PublicGridHandler$1 implements DialogInterface.OnClickListener {
	final MXAppCenterView$PublicGridHandler handler;
	final int position;

	MXAppCenterView$PublicGridHandler$1(MXAppCenterView$PublicGridHandler handler, int position) {
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		// The first argument false makes this an unsubscribe rather than a subscribe.
		this.handler.appCenterView.service.subscribeOcu(false, this.position,
				new MXAppCenterView$PublicGridHandler$1$1(this, this.handler.appCenterView.mContext, true, "提示", "正在处理"));
	}
}
