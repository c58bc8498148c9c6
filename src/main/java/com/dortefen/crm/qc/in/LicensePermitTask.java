/*
 * Submits a license permit form with a file for one user and reports the outcome to a
 * TaskListener. submit builds RequestParams from stored login preferences and the form values. It
 * posts them through RequestSender with a LicensePermitCallback, which calls back into
 * handleResult or onErrorResponse. A successful reply reaches the listener as raw text, with no
 * parsing.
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

public class LicensePermitTask extends BaseNetTask {

	public static final BaseTaskType TASK_TYPE = BaseTaskType.QC_LICENSE_PERMIT_AUTH;

	public LicensePermitTask(TaskListener l) {
		super(l, TASK_TYPE);
	}

	/**
	 * enterpriseName is sent twice, under corpName and under name, and credentials fall back to
	 * their MisPrefSettings defaults.
	 */
	private RequestParams buildParams(String userID, String enterpriseName, String number, String aliasName, String cityID, String legalPerson, String idNo, String isThirdAuth, String url,File file) {

		RequestParams params = new RequestParams();
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userIdOf58", userID);
		params.put("corpName", enterpriseName);
		params.put("name", enterpriseName);
		params.put("number", number);
		params.put("aliasName", aliasName);
		params.put("cityID", cityID);
		params.put("legalPerson", legalPerson);
		params.put("idNo", idNo);
		params.put("isThirdAuth", isThirdAuth);
		params.put("url", url);
		params.put("file", file);
		return params;
	}

	public void submit(Context context,String userID, String enterpriseName, String number, String aliasName, String cityID, String legalPerson, String idNo, String isThirdAuth, String url,File file) {
		// Each call makes a fresh callback bound to this task, so the reply returns to the
		// listener given at construction.
		RequestSender.getInstance(context).post("https://mis.example/license/licensePermit", buildParams(userID, enterpriseName, number, aliasName, cityID, legalPerson, idNo, isThirdAuth, url,file), new LicensePermitCallback(this), true);
	}

	/**
	 * Reached from LicensePermitCallback after isSuccess accepts the reply, and from onResponse.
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
			// BusinessError carries the raw response body as its message. A body that does not
			// parse as JSON with res_code present is reported as ERROR_NO_OTHER.
			String error_Code = null;
			String error_message = message;
			// If res_code parses but res_message is absent, getString gives null and the listener
			// receives a null message.
			try {
				JSONObject object = JSON.parseObject(message);
				error_Code = object.getString("res_code");
				error_message = object.getString("res_message");
			} catch (RuntimeException e) {
			}

			// Only this one code has its own error type here, so for example
			// {"res_code":"-1008051"} ends in ERROR_NO_OTHER. Errors that are neither timeouts nor
			// BusinessError notify nothing.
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
