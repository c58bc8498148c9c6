package com.welbefen.kit.ui.appcenter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.R;

/**
 * Receives adapter messages; what 0 asks to confirm deleting one item.
 */
class MXAppCenterView$PublicGridHandler extends Handler {
	final MXAppCenterView appCenterView;

	MXAppCenterView$PublicGridHandler(MXAppCenterView appCenterView) {
		super();
		this.appCenterView = appCenterView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Any message other than 0 is ignored.
		default:
			return;
		case 0:
			// message.obj must be a decimal String holding the public person id, otherwise
			// parseInt or the cast throws.
			int position = Integer.parseInt((String) message.obj);
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.appCenterView.mContext);
			localBuilder.setMessage(R.string.mx_ask_delete_star);
			localBuilder.setPositiveButton(R.string.mx_ok, new MXAppCenterView$PublicGridHandler$1(
					this, position));
			localBuilder.setNegativeButton(R.string.mx_cancel,
					new MXAppCenterView$PublicGridHandler$2(this));
			localBuilder.create().show();
		}

	}

}
