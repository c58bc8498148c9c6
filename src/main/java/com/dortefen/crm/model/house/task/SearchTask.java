/*
 * Searches stores by keyword near a position in the stored city and keeps the hits as GEOInitBean
 * entries with their task lists. The request carries keyword, cityId, longitude and latitude.
 * parseSearch reports unparseable JSON as ERROR_DATA_PARSE. When "data" cannot be read as a list
 * of hits, it reads "data" as an error object and reports its "msg" as ERROR_NO_OTHER. If that
 * also fails, it reports ERROR_DATA_PARSE.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.bean.TaskBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索
 * 
 */
public class SearchTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_SEARCH;

	List<GEOInitBean> geoInits;

	public SearchTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String keyword, String longitude, String latitude) {
		HashMap<String, String> params = buildCommonParams();
		params.put("keyword", keyword);
		params.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(),
				(String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		return params;
	}

	public void requestSearch(String keyword, String longitude, String latitude) {
		request("http://crm.example/housingestates/storeSearch", buildParams(keyword, longitude, latitude), this,
				this);
	}

	public void parseSearch(String result) {
		// Parsed outside the main try so that the later catch can still read the message from it.
		JSONObject jsonObject = null;
		try {
			jsonObject = JSON.parseObject(result);
		} catch (Exception e1) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
			return;
		}
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (geoInits == null) {
				geoInits = new ArrayList<GEOInitBean>();
			}
			// The same list object is reused, so earlier holders of getGeoInits see it cleared.
			geoInits.clear();
			for (int i = 0; i < jsonArray.size(); i++) {
				GEOInitBean bean = JSON.parseObject(jsonArray.getString(i), GEOInitBean.class);
				bean.task = JSON.parseArray(jsonArray.getJSONObject(i).getString("tasks"), TaskBean.class);
				geoInits.add(bean);
			}
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (final Exception e) {
			try {
				// For example, {"data":{"msg":"no result"}} reports "no result" as ERROR_NO_OTHER.
				// A missing "data" ends in ERROR_DATA_PARSE.
				String msg = jsonObject.getJSONObject("data").getString("msg");
				notifyListener(TYPE, BaseTaskError.ERROR_NO_OTHER, msg, null);
			} catch (Exception e2) {
				notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
			}
		}
	}

	public List<GEOInitBean> getGeoInits() {
		return geoInits;
	}

	@Override
	public void onResponse(Object response) {
		parseSearch((String) response);
	}
}
