/*
 * Posted by BaseNetworkErrorHandler for TimeoutError; shows the same fixed toast text as the
 * connect-timeout case.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.util.AppUtil;

class TimeoutToastRunnable implements Runnable {

	final BaseNetworkErrorHandler errorHandler;
	
	TimeoutToastRunnable(BaseNetworkErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void run() {
		AppUtil.showToast(errorHandler.activity.getApplicationContext(),
				"连接超时，请稍后重试！", false);
	}
	
}
