/*
 * Loads one shop's details from the "data" object: base data from "storeBaseVO" and the business
 * list from "storeBizVO". requestDetail sends shopId, and parseDetail builds a StoreDetail and
 * passes the raw reply to the listener. Unparseable JSON gives ERROR_DATA_PARSE. A failure reading
 * the fields reports the "msg" of "data" as ERROR_NO_OTHER. If reading that message fails too, the
 * outer catch gives ERROR_DATA_PARSE.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.StoreBaseBean;
import com.dortefen.crm.model.house.bean.StoreBizBean;
import com.dortefen.crm.model.house.bean.StoreDetail;

import java.util.HashMap;

/**
 * 门店详情
 * 
 */
public class StoreDetailTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_STORE_DETAIL;

	StoreDetail detail;

	public StoreDetailTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String shopId) {
		HashMap<String, String> params = buildCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	public void requestDetail(String shopId) {
		request("http://crm.example/housingestates/getStoreInfo", buildParams(shopId), this, this);
	}

	public void parseDetail(String result) {
		try {
			final JSONObject jsonObject = JSON.parseObject(result);
			try {
				JSONObject jsonObject1 = jsonObject.getJSONObject("data");
				// Replaced before the fields are parsed, so after a failure getDetail may return a
				// partly filled object.
				detail = new StoreDetail();
				detail.base = JSON.parseObject(jsonObject1.getString("storeBaseVO"), StoreBaseBean.class);
				detail.storeBizs = JSON.parseArray(jsonObject1.getString("storeBizVO"), StoreBizBean.class);
				if (listener != null) {
					listener.onTaskResult(TYPE, result);
				}
			} catch (final Exception e2) {
				// Also reached when the listener's callback throws.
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
		parseDetail((String) response);
	}
}
