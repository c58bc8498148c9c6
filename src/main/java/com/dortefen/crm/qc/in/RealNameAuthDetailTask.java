/*
 * Requests one user's real-name authentication detail and copies it into an IDCBean. requestDetail
 * sends stored login preferences plus the user ID. onResponse passes the text to parseDetail,
 * which builds the bean field by field before notifying the listener, and onErrorResponse maps
 * failures to BaseTaskError codes. getIdcBean returns the bean from the last successful parse, or
 * null before one.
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
import com.dortefen.crm.qc.bean.IDCBean;

import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class RealNameAuthDetailTask extends BaseNetTask {
	public static final BaseTaskType TASK_TYPE = BaseTaskType.QC_GET_REALNAME_AUTH_DETAIL;

	private IDCBean idcBean;

	public RealNameAuthDetailTask(TaskListener l) {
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
		request("https://mis.example/license/getRealNameLicenseDetail", buildParams(userID), this, this);
	}

	public IDCBean getIdcBean() {
		return idcBean;
	}

	public void parseDetail(String result) {
		try {
			// Only the first object of the data array is used. A missing or empty array, or text
			// that is not JSON, throws and is reported as ERROR_DATA_PARSE carrying the exception
			// message.
			JSONObject obj = JSON.parseObject(result).getJSONArray("data").getJSONObject(0);
			idcBean = new IDCBean();
			// getIntValue yields 0 when a key is missing or null, so an absent id, userID or
			// authState reads as 0, while absent string fields read as null.
			idcBean.id = obj.getIntValue("id");
			idcBean.userID = obj.getIntValue("userID");
			idcBean.trueName = obj.getString("trueName");
			idcBean.authState = obj.getIntValue("authState");
			idcBean.addTime = obj.getString("addTime");
			idcBean.photo = obj.getString("photo");
			idcBean.idno = obj.getString("idno");
			// The bean is complete before onTaskResult runs, so the listener can read it through
			// getIdcBean.
			if (listener != null) {
				listener.onTaskResult(TASK_TYPE, result);
			}

		} catch (Exception e) {
			notifyListener(TASK_TYPE, BaseTaskError.ERROR_DATA_PARSE, e.getMessage(), null);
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
			// Expects the error message to be JSON carrying res_code and res_message. A non-JSON
			// message or a missing res_code falls through to ERROR_NO_OTHER.
			String error_Code = null;
			String error_message = message;
			try {
				JSONObject object = JSON.parseObject(message);
				error_Code = object.getString("res_code");
				error_message = object.getString("res_message");
			} catch (Exception e) {
				error_Code = null;
			}

			// For example, {"res_code":"-1008051","res_message":"m"} gives ERROR_NO_SERVICE with
			// m, and a missing res_message makes the message null. Errors that are neither
			// timeouts nor BusinessError notify nothing.
			if ("-1008002".equals(error_Code)) {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_DATA, error_message, "");
			} else if ("-1008051".equals(error_Code)) {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_SERVICE, error_message, "");
			} else {
				notifyListener(TASK_TYPE, BaseTaskError.ERROR_NO_OTHER, error_message, "");
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		parseDetail((String) response);
	}

}
