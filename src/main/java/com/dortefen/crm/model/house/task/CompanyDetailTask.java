/*
 * Loads the details of one company for a shopId: its base data, its business list and its contact
 * persons. requestDetail sends shopId with the common parameters, and onResponse hands the reply
 * to parseDetail. parseDetail builds a CompanyDetailBean from the first element of the "data"
 * array and then passes the raw reply to the listener. Unparseable JSON is reported as
 * ERROR_DATA_PARSE. If "data" cannot be read as an array, its "msg" field is reported as
 * ERROR_NO_OTHER.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.CompanyBaseBean;
import com.dortefen.crm.model.house.bean.CompanyBizBean;
import com.dortefen.crm.model.house.bean.CompanyDetailBean;
import com.dortefen.crm.model.house.bean.ContactBean;

import java.util.HashMap;

/**
 * 品牌详情
 * 
 */
public class CompanyDetailTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_COMPANY_DETAIL;

	/**
	 * Replaced on each successful parse, and null until then.
	 */
	CompanyDetailBean detail;

	public CompanyDetailTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String shopId) {
		HashMap<String, String> params = buildCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	public void requestDetail(String shopId) {
		request("http://crm.example/housingestates/getCompanyInfo", buildParams(shopId), this, this);
	}

	public void parseDetail(String result) {
		try {
			final JSONObject jsonObject = JSON.parseObject(result);
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// An empty or missing array leaves detail unchanged and sends no callback of any
				// kind.
				if (jsonArray != null && jsonArray.size() > 0) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(0);
					detail = new CompanyDetailBean();

					// The base fields come from the same first element that bizList and personList
					// are read from.
					detail.base = JSON.parseObject(jsonArray.getString(0), CompanyBaseBean.class);
					detail.companyBizs = JSON.parseArray(jsonObject1.getString("bizList"), CompanyBizBean.class);
					detail.contacts = JSON.parseArray(jsonObject1.getString("personList"), ContactBean.class);
					if (listener != null) {
						listener.onTaskResult(TYPE, result);
					}
				}
			} catch (final Exception e2) {
				// Reached by any exception in the block above, for example when "data" is an
				// object rather than an array. If this lookup also throws, the outer catch reports
				// ERROR_DATA_PARSE.
				String msg = jsonObject.getJSONObject("data").getString("msg");
				notifyListener(TYPE, BaseTaskError.ERROR_NO_OTHER, msg, null);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	public CompanyDetailBean getDetail() {
		return detail;
	}

	@Override
	public void onResponse(Object response) {
		parseDetail((String) response);
	}
}
