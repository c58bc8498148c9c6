/*
 * Posted by BaseNetworkErrorHandler for ParseError; shows a fixed data-error toast through the
 * application context on the handler's thread.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.util.AppUtil;

class ParseErrorToastRunnable implements Runnable {

	final BaseNetworkErrorHandler errorHandler;
	
	ParseErrorToastRunnable(BaseNetworkErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void run() {
		AppUtil.showToast(errorHandler.activity.getApplicationContext(),
				"数据错误，请稍后重试！", false);
	}

}
