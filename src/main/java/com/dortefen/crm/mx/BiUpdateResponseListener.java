/*
 * Reads the two last-update dates from the BI update reply's nested "data" object and saves them
 * as the BI_UPDATE_YM and BI_UPDATE_YMD settings for the client tab screen.
 */
package com.dortefen.crm.mx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

class BiUpdateResponseListener implements ResponseListener {
  final ClientTabActivity activity;

  BiUpdateResponseListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  public void handleBiUpdate(String response) {
      JSONObject jObject = JSON.parseObject(response);
      String json = jObject.getString("data");
      // "data" arrives as a JSON string, so it is parsed again to reach the date fields.
      JSONObject JObject = JSON.parseObject(json);
      // A reply without "data" keeps the stored dates.
      if (JObject == null) {
        return;
      }
      String lastUpdateDateYM = JObject.getString("lastUpdateDateYM");
      String lastUpdateDateYMD = JObject.getString("lastUpdateDateYMD");
      try {
        // Either date is null when its key is missing, and it is passed to saveSetting as it is.
        PrefStore.saveSetting(MisPrefSettings.BI_UPDATE_YM, lastUpdateDateYM, true);
        PrefStore.saveSetting(MisPrefSettings.BI_UPDATE_YMD, lastUpdateDateYMD, true);
      } catch (InvalidClassException e) {
        e.printStackTrace();
      }
  }

  @Override
  public void onResponse(Object response) {
      handleBiUpdate((String) response);
  }
}
