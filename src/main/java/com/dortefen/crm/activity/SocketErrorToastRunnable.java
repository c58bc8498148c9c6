/*
 * Posted by BaseNetworkErrorHandler for SocketException; shows a fixed toast through the
 * application context, the same text as the server-error case.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.util.AppUtil;

class SocketErrorToastRunnable implements Runnable {

	final BaseNetworkErrorHandler errorHandler;
	
	SocketErrorToastRunnable(BaseNetworkErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void run() {
		AppUtil.showToast(errorHandler.activity.getApplicationContext(),
				"服务连接异常，请稍后重试！", false);
	}
	
}
