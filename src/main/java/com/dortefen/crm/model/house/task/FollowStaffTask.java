/*
 * Fetches the staff linked to a shop, taking key persons from "keyPersonList" and agents from
 * "agentList" in the "data" object. requestStaff sends shopId and the stored cityId. parseStaff
 * fills both lists and marks every key person as a contact with a fixed sort label. It then passes
 * the raw reply to the listener. Any exception during parsing or marking is reported as
 * ERROR_DATA_PARSE, and the listener then gets no result call.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.ObjBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

/**
 * 门店负责人和经纪人
 * 
 */
public class FollowStaffTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_FOLLOW_STAFF;

	/**
	 * Null until a reply is parsed, and also null when the reply has no keyPersonList.
	 */
	List<ObjBean> keyPersons;

	List<ObjBean> agents;

	public FollowStaffTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String shopId) {
		HashMap<String, String> params = buildCommonParams();
		params.put("shopId", shopId);
		params.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(),
				(String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
		return params;
	}

	public void requestStaff(String shopId) {
		request("http://crm.example/housingestates/getStoreStaff", buildParams(shopId), this, this);
	}

	public void parseStaff(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			keyPersons = JSON.parseArray(dataJsonObject.getString("keyPersonList"), ObjBean.class);
			agents = JSON.parseArray(dataJsonObject.getString("agentList"), ObjBean.class);
			if (keyPersons != null && keyPersons.size() > 0) {
				for (int i = 0; i < keyPersons.size(); i++) {
					ObjBean objBean = keyPersons.get(i);
					// sortWord and sortName both get the same string-resource text, so all key
					// persons fall into one sort group. Agents keep their parsed values.
					objBean.sortWord = objBean.sortName = getResString(R.string.house_sign);
					objBean.isContact = true;
				}
			}
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	public List<ObjBean> getKeyPersons() {
		return keyPersons;
	}

	public List<ObjBean> getAgents() {
		return agents;
	}

	@Override
	public void onResponse(Object response) {
		parseStaff((String) response);
	}
}
