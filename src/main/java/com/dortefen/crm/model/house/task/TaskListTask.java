/*
 * Fetches the current tasks for a shop in the stored city and keeps them as TaskBean objects.
 * requestTasks sends shopId and cityId with the common parameters. parseTasks converts the "data"
 * array and passes the raw reply to the listener. Any failure, such as a missing array, is
 * reported as ERROR_DATA_PARSE.
 */
package com.dortefen.crm.model.house.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.house.bean.TaskBean;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

/**
 * 当前任务列表
 * 
 */
public class TaskListTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_TASK_LIST;

	/**
	 * Replaced on each successful parse. The previous list is kept when conversion of the array
	 * fails.
	 */
	List<TaskBean> tasks;

	public TaskListTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String shopId) {
		HashMap<String, String> params = buildCommonParams();
		params.put("cityId", PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_CITYID.getId(),
				(String) MisPrefSettings.HOUSE_CITYID.getDefaultValue()));
		params.put("shopId", shopId);
		return params;
	}

	public void requestTasks(String shopId) {
		request("http://crm.example/housingestates/getCurrentTasks", buildParams(shopId), this, this);
	}

	public void parseTasks(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// The array is serialised back to text so that parseArray can bind it to TaskBean.
			tasks = JSON.parseArray(jsonArray.toJSONString(), TaskBean.class);
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}

	public List<TaskBean> getTasks() {
		return tasks;
	}

	@Override
	public void onResponse(Object response) {
		parseTasks((String) response);
	}
}
