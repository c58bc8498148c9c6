/*
 * Loads the dictionary of code lists, keeps it in static state shared by every instance, and
 * persists it in preferences. loadDic first uses the in-memory string, then the stored one. It
 * asks the server only when nothing is stored or the need-update flag is set; the reply goes
 * through onResponse to parseDic. fillDicMap splits the JSON into lists under the keys "1000" to
 * "1004". getNamesByType returns one list's names and records each bean in an LRU cache so that
 * getBeanByName can find it later.
 */
package com.dortefen.crm.model.house.task;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.data.BaseTaskBean;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 各业务数据字典
 * 
 */
public class DicTypeTask extends HouseTask {

	/**
	 * Raw JSON of the whole dictionary. It is static, so one load serves all instances.
	 */
	public static String dicValue;

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_DIC_TYPE;

	/**
	 * Holds at most 100 beans, keyed by name, and is filled only by getNamesByType. getBeanByName
	 * therefore returns null for a name whose type list was never read through getNamesByType. A
	 * name that appears in two lists keeps the bean that was cached last.
	 */
	private static LruCache<String, BaseTaskBean> cache = new LruCache<String, BaseTaskBean>(100);

	private static HashMap<String, List<BaseTaskBean>> dicMap = new HashMap<String, List<BaseTaskBean>>();

	public DicTypeTask(TaskListener listener) {
		super(listener, TYPE);

	}

	private void fillDicMap() {
		try {
			JSONObject jsonObject = JSON.parseObject(dicValue);
			// The map is cleared first and filled only after all five lists parse. Bad JSON
			// therefore leaves it empty, and the exception is swallowed.
			dicMap.clear();
			List<BaseTaskBean> list1000 = JSON.parseArray(jsonObject.getString("1000"), BaseTaskBean.class);
			List<BaseTaskBean> list1001 = JSON.parseArray(jsonObject.getString("1001"), BaseTaskBean.class);
			List<BaseTaskBean> list1002 = JSON.parseArray(jsonObject.getString("1002"), BaseTaskBean.class);
			List<BaseTaskBean> list1003 = JSON.parseArray(jsonObject.getString("1003"), BaseTaskBean.class);
			List<BaseTaskBean> list1004 = JSON.parseArray(jsonObject.getString("1004"), BaseTaskBean.class);

			dicMap.put("1000", list1000);
			dicMap.put("1001", list1001);
			dicMap.put("1002", list1002);
			dicMap.put("1003", list1003);
			dicMap.put("1004", list1004);
		} catch (Exception e) {
		}
	}

	public void parseDic(String result) {
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			dicValue = jsonObject.getString("data");

			if (!TextUtils.isEmpty(dicValue)) {
				fillDicMap();
				// The flag is cleared only when the data is non-empty. After an empty reply, the
				// next loadDic call finds nothing and requests again.
				PrefStore.saveSetting(MisPrefSettings.HOUSE_DIC_NEED_UPDATE, false, true);
			}
			PrefStore.saveSetting(MisPrefSettings.HOUSE_DIC, dicValue, true);
			if (listener != null) {
				listener.onTaskResult(TYPE, result);
			}
		} catch (InvalidClassException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			notifyListener(TYPE, BaseTaskError.ERROR_DATA_PARSE, "", null);

			e.printStackTrace();
		}
	}

	public List<String> getNamesByType(String type) {
		List<BaseTaskBean> list = dicMap.get(type);
		// Returns null, not an empty list, when the type is unknown or its list is empty.
		if (list != null && list.size() > 0) {
			List<String> nameList = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				try {
					BaseTaskBean baseTaskBean = list.get(i);
					nameList.add(baseTaskBean.name);
					cache.put(baseTaskBean.name, baseTaskBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return nameList;
		}

		return null;
	}

	public BaseTaskBean getBeanByName(String name) {
		return cache.get(name);
	}

	/**
	 * 本地化数据字典
	 * */
	public void loadDic() {
		// Lookup order is memory first, then preferences, then the network.
		if (TextUtils.isEmpty(dicValue)) {
			boolean needUpdate = PrefStore.getPreferences().getBoolean(MisPrefSettings.HOUSE_DIC_NEED_UPDATE.getId(),
					(Boolean) MisPrefSettings.HOUSE_DIC_NEED_UPDATE.getDefaultValue());
			String temp = PrefStore.getPreferences().getString(MisPrefSettings.HOUSE_DIC.getId(),
					(String) MisPrefSettings.HOUSE_DIC.getDefaultValue());
			// Returning here defers the listener call until parseDic handles the reply.
			if (needUpdate || TextUtils.isEmpty(temp)) {
				request("http://crm.example/houseDic/getHouseDicType", buildCommonParams(), this, this);
				return;
			} else {
				dicValue = temp;
			}
		}
		if (listener != null) {
			// Rebuilds the map when the string came from preferences. This happens only when a
			// listener is set.
			if (dicMap.size() < 1) {
				fillDicMap();

			}
			// Passes the dictionary JSON itself, whereas parseDic passes the whole reply.
			listener.onTaskResult(TYPE, dicValue);
		}
	}

	@Override
	public void onResponse(Object response) {
		parseDic((String) response);

	}
}
