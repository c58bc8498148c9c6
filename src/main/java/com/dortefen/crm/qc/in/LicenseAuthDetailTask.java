/*
 * Requests one user's license detail and keeps the reply as an IQCBean. requestDetail sends stored
 * login preferences plus the user ID. onResponse passes the text to parseDetail, which fills the
 * bean before notifying the listener, and onErrorResponse maps failures to BaseTaskError codes.
 * getIqcBean returns what the last successful parse stored, or null before one.
 */
package com.dortefen.crm.qc.in;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.qc.bean.IQCBean;

import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class LicenseAuthDetailTask extends BaseNetTask {
	public static final BaseTaskType TASK_TYPE = BaseTaskType.QC_GET_LICENSE_AUTH_DETAIL;
	private IQCBean iqcBean;

	public LicenseAuthDetailTask(TaskListener l) {
		super(l, TASK_TYPE);
	}

	/**
	 * Each credential falls back to its MisPrefSettings default when the preference is unset, and
	 * the caller's ID goes under userIdOf58.
	 */
	private HashMap<String, String> buildParams(String userID) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		params.put("userIdOf58", userID);
		return params;
	}

	public void requestDetail(String userID) {
		request("https://mis.example/license/getLicenseDetail", buildParams(userID), this, this);
	}

	public IQCBean getIqcBean() {
		return iqcBean;
	}

	public void parseDetail(String result) {
		try {
			JSONObject obj = JSON.parseObject(result);
			// Only the first element of the data array is read, as a string that is parsed again.
			// A missing array, an empty one or bad JSON throws and ends in ERROR_DATA_PARSE with
			// an empty message.
			String data = obj.getJSONArray("data").getString(0);
			iqcBean = (IQCBean) JSON.parseObject(data, IQCBean.class);
		
			// The bean is assigned first so a listener can call getIqcBean from inside
			// onTaskResult.
			if (listener != null) {
				listener.onTaskResult(TASK_TYPE, result);
			}
		} catch (Exception e) {
			notifyListener(TASK_TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String message = "";
		String error_Code = "";
		// Parsing runs for every error type, and if the message is not JSON both strings stay
		// empty.
		try {
			JSONObject object = JSON.parseObject(error.getMessage());
			error_Code = object.getString("res_code");
			message = object.getString("res_message");
		} catch (Exception e) {
		}
		// The Object cast lets the instanceof against ConnectTimeoutException compile, since that
		// class is not a VolleyError.
		if (error instanceof TimeoutError || ((Object) error instanceof ConnectTimeoutException)) {
			notifyListener(TASK_TYPE, BaseTaskError.ERROR_TIME_OUT, message, null);
		}
		if (error instanceof BusinessError) {
			// For example, a message {"res_code":"-1008051","res_message":"m"} reaches
			// ERROR_NO_SERVICE with message m. Errors that are neither timeouts nor BusinessError
			// send nothing.
			if ("-1008002".equals(error_Code)) {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_DATA, message, "");
			} else if ("-1008051".equals(error_Code)) {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_SERVICE, message, "");
			} else {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_OTHER, message, "");
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		parseDetail((String) response);
	}

}
