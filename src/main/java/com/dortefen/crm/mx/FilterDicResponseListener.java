/*
 * Saves the filter dictionary from the server reply: each array under the nested "data" object is
 * stored as a JSON string in its own PrefStore setting. UserInfoResponseListener requests this
 * reply when the server's dictionary version is newer than the stored one.
 */
package com.dortefen.crm.mx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class FilterDicResponseListener implements ResponseListener {
  final CRMLoginActivity activity;

  FilterDicResponseListener(CRMLoginActivity activity) {
    this.activity = activity;
  }

  public void handleFilterDic(String response) {
    try {

        JSONObject jObject = JSON.parseObject(response);
        String json = jObject.getString("data");
        // "data" is a JSON string and is parsed again into the object that holds the arrays.
        JSONObject JObject = JSON.parseObject(json);

        JSONArray c =  JObject.getJSONArray("c");// 集客来源
        JSONArray i = JObject.getJSONArray("i");// 完成程度
        JSONArray l = JObject.getJSONArray("l");// 标签
        JSONArray j = JObject.getJSONArray("j");// 行业
        JSONArray k = JObject.getJSONArray("k");// 跟进城市列表
        JSONArray e = JObject.getJSONArray("e");// 库类型
        JSONArray m = JObject.getJSONArray("m");// 待释放
        JSONArray n = JObject.getJSONArray("n");// 黄页行业

        // The saves run in this order; if an array is missing, its toString call throws, the
        // settings before it stay saved, those after it are skipped, and the exception is
        // swallowed.
        PrefStore.saveSetting(MisPrefSettings.FILTER_OPP_SOURCE, c.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FILTER_LABEL, l.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FILTER_COMPLETE_DEGREE,i.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FILTER_INDUSTRY, j.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FOLLOW_UP_CITY_LIST, k.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FILTER_LIBRARY_TYPE, e.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FILTER_TO_BE_RELEASE, m.toString(), true);
        PrefStore.saveSetting(MisPrefSettings.FILTER_YELLOW_PAGES_INDUSTRY, n.toString(), true);

    } catch(Exception e) {
    }
  }


  @Override
  public void onResponse(Object response) {

    handleFilterDic((String) response);

  }
}
