/*
 * Takes the text reply of a LicensePermitTask post and routes it back into that task. Accepted
 * replies go to handleResult, rejected ones become a BusinessError for onErrorResponse, and
 * transport failures count as a timeout.
 */
package com.dortefen.crm.qc.in;

import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.TextResponseHandler;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.ResponseDecoder;

class LicensePermitCallback extends TextResponseHandler {

	final LicensePermitTask task;

	LicensePermitCallback(LicensePermitTask requestTask) {
		task = requestTask;
	}

	@Override
	public void onSuccess(int statusCode, String value) {
		try {
			// If decoding throws, value keeps the raw text and is checked as is.
			value = ResponseDecoder.decode(value);
		} catch (Exception e) {
		}
		try{
			if (task.isSuccess(value)) {
				task.handleResult(value);
			} else {
				AppLogger.logErrorTag("response_error", value);
				task.onErrorResponse(new BusinessError(value));
			}
		} catch(Exception e){}
	}
	
	@Override
	public void onFailure(int statusCode, String value, Throwable error) {
		// Every failure, whatever its status code, is reported as ERROR_TIME_OUT.
		task.notifyListener(LicensePermitTask.TASK_TYPE, BaseTaskError.ERROR_TIME_OUT, "", null);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}
}
