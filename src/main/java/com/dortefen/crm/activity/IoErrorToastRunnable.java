/*
 * Posted for IOExceptions that are neither connect timeouts nor socket errors; shows a fixed toast
 * via the application context.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.util.AppUtil;

class IoErrorToastRunnable implements Runnable {

	final BaseNetworkErrorHandler errorHandler;
	
	IoErrorToastRunnable(BaseNetworkErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void run() {
		AppUtil.showToast(errorHandler.activity.getApplicationContext(),
				"数据传输异常，请稍后重试！", false);
	}
	
}
