/*
 * Loads a list of GEOInitBean entries for a location, each entry with its own task list.
 * requestInit sends longitude, latitude and the stored cityId. parseInit empties geoInits, refills
 * it from the "data" array, and then passes the raw reply to the listener. Any exception is
 * reported as ERROR_DATA_PARSE.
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
 * 按位置初始化加载
 * 
 */
public class InitTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_INIT;

	/**
	 * Created on the first parse and reused afterwards. getGeoInits returns this same object, so
	 * earlier callers see it cleared and refilled.
	 */
	List<GEOInitBean> geoInits;

	public InitTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String longitude, String latitude) {
		HashMap<String, String> params = buildCommonParams();
		params.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(),
				(String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		return params;
	}

	public void requestInit(String longitude, String latitude) {
		request("http://crm.example/housingestates/houseInit", buildParams(longitude, latitude), this, this);
	}

	public void parseInit(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (geoInits == null) {
				geoInits = new ArrayList<GEOInitBean>();
			}
			// Cleared before the loop, so a failure part-way leaves only the entries parsed so
			// far.
			geoInits.clear();
			for (int i = 0; i < jsonArray.size(); i++) {
				GEOInitBean bean = JSON.parseObject(jsonArray.getString(i), GEOInitBean.class);
				// "tasks" is read from the raw element and stored in task. For example, an element
				// {"tasks":[{...},{...}]} gives a task list of two beans.
				bean.task = JSON.parseArray(jsonArray.getJSONObject(i).getString("tasks"), TaskBean.class);
				geoInits.add(bean);
			}
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	public List<GEOInitBean> getGeoInits() {
		return geoInits;
	}

	@Override
	public void onResponse(Object response) {
		parseInit((String) response);
	}
}
