/*
 * Shows a business error the server reported, read as JSON from the exception message using its
 * res_code and res_message fields. Two specific codes open a titled dialog, each with its own
 * request code. Every other code shows the message as a toast on the application context.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

class BusinessErrorRunnable implements Runnable {

	final BaseNetworkErrorHandler errorHandler;

	private final Exception error;

	BusinessErrorRunnable(BaseNetworkErrorHandler errorHandler, Exception error) {
		this.errorHandler = errorHandler;
		this.error = error;
	}

	@Override
	public void run() {
		// A message that is not JSON makes the code below throw.
		JSONObject jsonObj = JSON.parseObject(error.getMessage());
		String resCode = jsonObj.getString("res_code");
		if ("-1008039".equals(resCode)) {
			// Request code 1 lets the activity's dialog callbacks tell this dialog apart from the
			// -1008051 one, which uses 2.
			SimpleDialogFragment
					.createBuilder(errorHandler.activity,
							errorHandler.activity.getSupportFragmentManager())
					.setTitle("温馨提示")
					.setMessage(jsonObj.getString("res_message"))
					.setRequestCode(1).show();
		} else if ("-1008051".equals(resCode)) {
			// setCancelable(false) and setCancelableOnTouchOutside(false) stop back presses and
			// outside taps from closing this dialog.
			SimpleDialogFragment
					.createBuilder(errorHandler.activity,
							errorHandler.activity.getSupportFragmentManager())
					.setTitle("温馨提示")
					.setMessage(jsonObj.getString("res_message"))
					.setRequestCode(2).setCancelable(false)
					.setCancelableOnTouchOutside(false)
					.show();
		} else {
			AppUtil.showToast(errorHandler.activity.getApplicationContext(),
					jsonObj.getString("res_message"), false);
		}
	}

}
