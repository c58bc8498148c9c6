/*
 * Posted by BaseNetworkErrorHandler for NoConnectionError; shows a fixed toast through the
 * application context on the handler's thread.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.util.AppUtil;

class NoConnectionToastRunnable implements Runnable {

	final BaseNetworkErrorHandler errorHandler;
	
	NoConnectionToastRunnable(BaseNetworkErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void run() {
		AppUtil.showToast(errorHandler.activity.getApplicationContext(),
				"网络异常，请检查网络", false);
	}
	
}
