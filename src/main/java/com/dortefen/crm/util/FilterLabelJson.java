package com.dortefen.crm.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter conditions as JSON: an array with one object per filter label,
 * {"key":label,"value":[{"key":termKey,"value":termText},...]}, the chosen terms of that label.
 */
public class FilterLabelJson {

	/**
	 * The labels with no term chosen, e.g. keysToJson("2", "6") gives
	 * [{"key":"2","value":[]},{"key":"6","value":[]}].
	 */
	public static String keysToJson(String... labels) {
		JSONArray array = new JSONArray();
		for (String label : labels) {
			JSONObject item = new JSONObject();
			item.put("key", label);
			item.put("value", new JSONArray());
			array.add(item);
		}
		return array.toJSONString();
	}

	public static String labelsToJson(List<FilterLabel> labels) {
		JSONArray array = new JSONArray();
		for (FilterLabel label : labels) {
			array.add(JSON.parseObject(label.spliceFilterAll()));
		}
		return array.toJSONString();
	}

	/**
	 * Reads what labelsToJson or keysToJson wrote; null or empty text gives no labels.
	 */
	public static List<FilterLabel> parseLabels(String json) {
		List<FilterLabel> labels = new ArrayList<FilterLabel>();
		if (json == null || json.trim().length() == 0) {
			return labels;
		}
		JSONArray array = JSON.parseArray(json);
		for (int i = 0; i < array.size(); i++) {
			JSONObject item = array.getJSONObject(i);
			FilterLabel label = new FilterLabel();
			label.setLabel(item.getString("key"));
			JSONArray terms = item.getJSONArray("value");
			if (terms != null) {
				for (int j = 0; j < terms.size(); j++) {
					JSONObject term = terms.getJSONObject(j);
					FilterModel model = new FilterModel();
					model.setKey(term.getString("key"));
					model.setValue(term.getString("value"));
					label.addFilterTerm(model);
				}
			}
			labels.add(label);
		}
		return labels;
	}

	/**
	 * The "fc" request value with the chosen terms' texts: [{"key":label,"value":[text,...]},...].
	 */
	public static String flattenValues(String json) {
		JSONArray array = new JSONArray();
		for (FilterLabel label : parseLabels(json)) {
			array.add(JSON.parseObject(label.spliceFilterValue()));
		}
		return array.toJSONString();
	}

	/**
	 * The "fc" request value with the chosen terms' keys: [{"key":label,"value":[key,...]},...].
	 */
	public static String selectValues(String json) {
		JSONArray array = new JSONArray();
		for (FilterLabel label : parseLabels(json)) {
			array.add(JSON.parseObject(label.spliceFilterKey()));
		}
		return array.toJSONString();
	}
}
