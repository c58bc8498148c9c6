package com.welbefen.kit.ui.appcenter;

import android.content.DialogInterface;

/**
 * Cancel button; closes the dialog without changing anything.
 */
class MXAppCenterView$PublicGridHandler$2 implements DialogInterface.OnClickListener {
	final MXAppCenterView$PublicGridHandler handler;

	MXAppCenterView$PublicGridHandler$2(MXAppCenterView$PublicGridHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
