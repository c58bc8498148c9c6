/*
 * Signs in at a shop by sending shopId, the position and the device identifier from
 * AppUtil.getImei. The raw reply goes to the listener without being parsed.
 */
package com.dortefen.crm.model.house.task;

import android.content.Context;

import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.util.AppUtil;

import java.util.HashMap;

/**
 * 门店签到
 * 
 */
public class SignInTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_SIGNIN;

	/**
	 * Needed by AppUtil.getImei each time the parameters are built.
	 */
	private Context context;

	public SignInTask(TaskListener listener, Context context) {
		super(listener, TYPE);
		this.context = context;
	}

	private HashMap<String, String> buildParams(String shopId, String longitude, String latitude) {
		HashMap<String, String> params = buildCommonParams();
		params.put("shopId", shopId);
		params.put("phoneMac", AppUtil.getImei(context));
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		return params;
	}

	public void requestSignIn(String shopId, String longitude, String latitude) {
		request("http://crm.example/housingestates/signIn", buildParams(shopId, longitude, latitude), this, this);
	}

	/**
	 * There is no error callback, so the listener decides success from the reply string.
	 */
	public void onSignInResult(String result) {
		if (listener != null) {
			listener.onTaskResult(TYPE, result);
		}
	}

	@Override
	public void onResponse(Object response) {
		onSignInResult((String) response);
	}
}
