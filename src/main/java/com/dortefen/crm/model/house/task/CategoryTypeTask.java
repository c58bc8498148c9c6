/*
 * Fetches the list of service categories from the server and keeps it in two forms: an ordered
 * name list and a map from name to bean. requestBizs sends the request and empties both
 * collections. The reply comes back through onResponse into parseBizs, which refills them and then
 * passes the raw reply to the listener.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.StoreBizBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务品类枚举
 * 
 */
public class CategoryTypeTask extends HouseTask {
	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_CATEGORY_TYPE;

	/**
	 * Holds the beans from the "data" array of the latest reply.
	 */
	private List<StoreBizBean> bizs;

	private List<String> names = new ArrayList<String>();

	private HashMap<String, StoreBizBean> bizMap = new HashMap<String, StoreBizBean>();

	public CategoryTypeTask(TaskListener listener) {
		super(listener, TYPE);
	}

	public void parseBizs(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			bizs = JSON.parseArray(jsonObject.getString("data"), StoreBizBean.class);
			if (bizs != null && bizs.size() > 0) {
				for (int i = 0; i < bizs.size(); i++) {
					StoreBizBean bean = bizs.get(i);
					// A repeated bizItemName replaces the earlier map entry, but it still adds a
					// second entry to names.
					bizMap.put(bean.bizItemName, bean);
					names.add(bean.bizItemName);
				}
			}
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
			e.printStackTrace();
		}
	}

	public StoreBizBean getBizByName(String name) {
		try {
			// Returns a clone, so a caller that edits the result does not change the stored bean.
			return bizMap.get(name).clone();
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}

	public void requestBizs() {
		request("http://crm.example/housingestates/getHouseCategory", buildCommonParams(), this, this);
		// Both collections are emptied so that the next parseBizs does not append to the previous
		// results.
		names.clear();
		bizMap.clear();
	}

	public List<String> getNames() {
		return names;
	}

	@Override
	public void onResponse(Object response) {
		parseBizs((String) response);
	}
}
