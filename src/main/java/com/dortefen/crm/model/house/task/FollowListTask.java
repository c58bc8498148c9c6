/*
 * Fetches the appointment and follow-up records of one shop in the stored city and keeps them as
 * FollowBean objects. requestFollows adds cityId from preferences and shopId to the common
 * parameters. onResponse hands the reply to parseFollows, which turns the "data" array into beans
 * and then passes the raw reply to the listener. Any failure is reported as ERROR_DATA_PARSE.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.FollowBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

/**
 * 预约、跟进等
 * 
 */
public class FollowListTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_FOLLOW_LIST;

	List<FollowBean> follows;

	public FollowListTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String shopId) {
		HashMap<String, String> params = buildCommonParams();
		// Uses the preference's default value when no city is stored.
		params.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(),
				(String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
		params.put("shopId", shopId);
		return params;
	}

	public void requestFollows(String shopId) {
		request("http://crm.example/housingestates/getFollowAndAppiontment", buildParams(shopId), this, this);
	}

	public void parseFollows(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// A missing "data" gives a null array here; the resulting exception becomes
			// ERROR_DATA_PARSE.
			follows = JSON.parseArray(jsonArray.toJSONString(), FollowBean.class);
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	/**
	 * Null until the first successful parse.
	 */
	public List<FollowBean> getFollows() {
		return follows;
	}

	@Override
	public void onResponse(Object response) {
		parseFollows((String) response);
	}
}
