/*
 * Submits a real-name authentication for one user, with two files, cardFile and handCardFile, and
 * reports the outcome to a TaskListener. submit builds RequestParams from stored login preferences
 * and the form values. It posts them through RequestSender with a RealNameAuthCallback, which
 * calls back into handleResult or onErrorResponse. A successful reply reaches the listener as raw
 * text.
 */
package com.dortefen.crm.qc.in;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.RequestSender;
import com.dortefen.crm.http.RequestParams;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.File;

import org.apache.http.conn.ConnectTimeoutException;

public class RealNameAuthTask extends BaseNetTask{
	
	public static final BaseTaskType TASK_TYPE = BaseTaskType.QC_REALNAME_AUTH;

	public RealNameAuthTask(TaskListener l) {
		super(l, TASK_TYPE);
	}
	
	/**
	 * Credentials fall back to their MisPrefSettings defaults when unset, and both files are added
	 * beside the text fields.
	 */
	private RequestParams buildParams(String userID, String trueName, String idCardNo, File cardFile, File handCardFile, String url) {

		RequestParams params = new RequestParams();
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userIdOf58", userID);
		params.put("trueName", trueName);
		params.put("idCardNo", idCardNo);
		params.put("cardFile", cardFile);
		params.put("handCardFile", handCardFile);
		params.put("url", url);
		return params;
	}


	/**
	 * Each call makes a fresh callback bound to this task, so the reply returns to this task's
	 * listener.
	 */
	public void submit(Context context,String userID, String trueName, String idCardNo, File cardFile, File handCardFile, String url) {
		RequestSender.getInstance(context).post("https://mis.example/license/realnameAuth", buildParams(userID, trueName, idCardNo, cardFile, handCardFile, url), new RealNameAuthCallback(this), true);
	}
	
	/**
	 * Reached from RealNameAuthCallback after isSuccess accepts the reply, and from onResponse.
	 * Without a listener the result is dropped.
	 */
	public void handleResult(String result) {
		if (listener != null) {
			listener.onTaskResult(TASK_TYPE, result);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The Object cast lets the instanceof against ConnectTimeoutException compile, as that
		// class is not a VolleyError.
		if (error instanceof TimeoutError || ((Object) error instanceof ConnectTimeoutException)) {
			notifyListener(TASK_TYPE, BaseTaskError.ERROR_TIME_OUT, "", null);
		}
		if (error instanceof BusinessError) {
			String message = error.getMessage();
			// Expects a JSON body with res_code. A body that cannot be read, or lacks the code,
			// is reported as ERROR_NO_OTHER.
			JSONObject object = null;
			try {
				object = JSON.parseObject(message);
			} catch (RuntimeException e) {
				object = null;
			}
			// Reading the fields after the try keeps the raw message when parsing fails, while a
			// parsed body without res_message yields a null message.
			String error_Code = object == null ? null : object.getString("res_code");
			String error_message = object == null ? message : object.getString("res_message");

			// Only this code gets its own type, so for example {"res_code":"-1008051"} falls to
			// ERROR_NO_OTHER. Errors that are neither timeouts nor BusinessError notify nothing.
			if ("-1008002".equals(error_Code)) {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_DATA, error_message, "");
			} else {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_OTHER, error_message, "");
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResult((String) response);
	}


}
