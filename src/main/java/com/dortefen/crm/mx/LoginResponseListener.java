/*
 * Handles the first login step: it stores any upgrade details from the reply, keeps the returned
 * initKey as the activity's public key, then sends the login request, whose reply goes to
 * UserInfoResponseListener. A parse failure or a missing initKey reports a ParseError through the
 * activity callback and closes the loading dialog.
 */
package com.dortefen.crm.mx;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class LoginResponseListener implements ResponseListener {
  final CRMLoginActivity activity;

  LoginResponseListener(CRMLoginActivity activity) {
    this.activity = activity;
  }
  public void handleLoginResponse(String response) {
    try {
        JSONObject jObject = JSON.parseObject(response);
        String json = jObject.getString("data");
        // The nested "data" string holds the key and upgrade fields and is parsed a second time.
        JSONObject JObject = JSON.parseObject(json);
        String initKey = JObject.getString("initKey");
        int version = JObject.getIntValue("version");
        String content = JObject.getString("content");
        String url2 = JObject.getString("url2");
        String versionShow = JObject.getString("versionShow");

        // forceUpgrade is read from the outer reply object, not from "data".
        String forceUpgrade = jObject.getString("forceUpgrade");
        // Each upgrade value is saved only when present, so an empty field keeps the value stored
        // earlier; a version of 0 counts as absent, since getIntValue returns 0 for a missing key.
        if (!TextUtils.isEmpty(forceUpgrade))
          PrefStore.saveSetting(MisPrefSettings.FORCE_UPDATE, forceUpgrade, true);

        if (!TextUtils.isEmpty(url2))
          PrefStore.saveSetting(MisPrefSettings.UPDATE_URL, url2, true);

        if (version != 0)
          PrefStore.saveSetting(MisPrefSettings.UPDATE_VERSION, version, true);

        if (!TextUtils.isEmpty(content))
          PrefStore.saveSetting(MisPrefSettings.UPDATE_CONTENT, content, true);
        if (!TextUtils.isEmpty(versionShow)) {
          PrefStore.saveSetting(MisPrefSettings.VERISON_CODE, versionShow, true);
        }

        // With no initKey the login request is never sent; an error is reported and the loading
        // dialog is closed.
        if (initKey != null) {
          activity.publicKey = initKey;
          CrmApiRequests.login(activity.buildLoginParams(), new UserInfoResponseListener(activity), activity);
        } else {
          activity.callback.onError(new ParseError());
          activity.dismissLoadingDialog();
        }


    } catch (Exception e) {
      activity.callback.onError(new ParseError());
      activity.dismissLoadingDialog();
    }
  }

  @Override
  public void onResponse(Object response) {

    handleLoginResponse((String) response);

  }
}
