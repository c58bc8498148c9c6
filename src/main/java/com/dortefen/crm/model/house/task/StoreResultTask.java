/*
 * Loads a shop's results from the "data" object. It reads base data, businesses, key persons as
 * contacts, a BrokersRs from "tjMap" and a task list from "taskDayList". requestResult sends
 * shopId and the stored cityId. parseResult fills a new StoreDetail and passes the raw reply to
 * the listener. Bad JSON text gives ERROR_DATA_PARSE, and a failure inside "data" reports its
 * "msg" as ERROR_NO_OTHER. If that message cannot be read either, the outer catch gives
 * ERROR_DATA_PARSE.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.BrokersRs;
import com.dortefen.crm.model.house.bean.ContactBean;
import com.dortefen.crm.model.house.bean.StoreBaseBean;
import com.dortefen.crm.model.house.bean.StoreBizBean;
import com.dortefen.crm.model.house.bean.StoreDetail;
import com.dortefen.crm.model.house.bean.TaskBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

/**
 * 门店结果
 * 
 */
public class StoreResultTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_STORE_RESULT;

	/**
	 * Uses the same StoreDetail type as the store detail load, but also fills contacts, brokersRs
	 * and tasks.
	 */
	private StoreDetail detail;

	public StoreResultTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String shopId) {
		HashMap<String, String> params = buildCommonParams();
		params.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(),
				(String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
		params.put("shopId", shopId);
		return params;
	}

	public void requestResult(String shopId) {
		request("http://crm.example/housingestates/getStoreResult", buildParams(shopId), this, this);
	}

	public void parseResult(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			try {
				JSONObject jsonObject1 = jsonObject.getJSONObject("data");
				// Created before parsing, so a failure part-way leaves a partly filled detail that
				// getDetail still returns.
				detail = new StoreDetail();
				detail.base = JSON.parseObject(jsonObject1.getString("storeBaseVO"), StoreBaseBean.class);
				detail.storeBizs = JSON.parseArray(jsonObject1.getString("storeBizVO"), StoreBizBean.class);
				detail.contacts = JSON.parseArray(jsonObject1.getString("keyPersonList"), ContactBean.class);
				detail.brokersRs = JSON.parseObject(jsonObject1.getString("tjMap"), BrokersRs.class);
				detail.tasks = JSON.parseArray(jsonObject1.getString("taskDayList"), TaskBean.class);

				if (listener != null) {
					listener.onTaskResult(TYPE, result);
				}
			} catch (final Exception e2) {
				// Reached by any exception above, including one thrown by the listener. The
				// message must be present under "data" for this path to succeed.
				String msg = jsonObject.getJSONObject("data").getString("msg");
				notifyListener(TYPE, BaseTaskError.ERROR_NO_OTHER, msg, null);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	public StoreDetail getDetail() {
		return detail;
	}

	@Override
	public void onResponse(Object response) {
		parseResult((String) response);
	}
}
