/*
 * Handles the splash screen's version check: it refreshes product lines, cities, BI staff
 * settings, the staff flag and upgrade details from the reply. It then either sends the user to
 * login when the token is reported invalid, or loads user info and starts the kit login with the
 * stored login code. Any failure reports a ParseError and opens login.
 */
package com.dortefen.crm.mx;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class VersionCheckResponseListener implements ResponseListener {
  final SplashActivity activity;

  VersionCheckResponseListener(SplashActivity activity) {
    this.activity = activity;
  }

  public void handleVersionCheck(String response) {
    // The login code is read before parsing; it is the value UserInfoResponseListener saved at the
    // last successful login.
    String login_code = PrefStore.getPreferences().getString(MisPrefSettings.LOGIN_CODE.getId(),
        (String) MisPrefSettings.LOGIN_CODE.getDefaultValue());
    try {

        JSONObject jObject = JSON.parseObject(response);
        String json = jObject.getString("data");
        // The nested "data" string is parsed again into the object that holds every field read
        // below.
        JSONObject JObject = JSON.parseObject(json);
        int version = JObject.getIntValue("version");
        String content = JObject.getString("content");
        String url2 = JObject.getString("url2");
        // getInteger returns an Integer; a missing "tokenValid" unboxes from null and throws,
        // which sends the flow to the catch block and the login screen.
        int tokenValid = JObject.getInteger("tokenValid");
        String isStaff = JObject.getString("isStaff");
        String forceUpgrade = JObject.getString("forceUpgrade");

        if (JObject.containsKey("crmInit")) {
          JSONObject crmInit = JObject.getJSONObject("crmInit");
          String lineIds = crmInit.getString("productLines");
          String cityIds = crmInit.getString("userCities");
          if (!TextUtils.isEmpty(lineIds)) {
            PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, lineIds, true);
          }
          if (!TextUtils.isEmpty(cityIds)) {
            PrefStore.saveSetting(MisPrefSettings.USER_CITIES, cityIds, true);
          }
        }

        if (JObject.containsKey("bspInit")) {
          JSONObject bspInit = JObject.getJSONObject("bspInit");
          String staffLevel = bspInit.getString("staffLevel");
          String orgId = bspInit.getString("orgId");
          String biPage = bspInit.getString("biPage");

          if (!TextUtils.isEmpty(staffLevel)) {
            PrefStore.saveSetting(MisPrefSettings.BI_STAFF_LEVEL, staffLevel, true);
          }
          if (!TextUtils.isEmpty(orgId)) {
            PrefStore.saveSetting(MisPrefSettings.BI_ORG_ID, orgId, true);
          }
        }

        // forceUpgrade and isStaff are saved whatever the token state, unlike the upgrade URL,
        // version and content below.
        if (!TextUtils.isEmpty(forceUpgrade))
          PrefStore.saveSetting(MisPrefSettings.FORCE_UPDATE, forceUpgrade, true);

        if (!TextUtils.isEmpty(isStaff))
          PrefStore.saveSetting(MisPrefSettings.IS_STAFF, isStaff, true);

        // Only -1 marks the token as invalid; any other value, including 0, continues with the
        // stored login.
        if (tokenValid == -1) {
          activity.openLogin();
        } else {
          if (!TextUtils.isEmpty(url2))
            PrefStore.saveSetting(MisPrefSettings.UPDATE_URL, url2, true);

          // A missing version reads as 0 from getIntValue and is not saved.
          if (version != 0)
            PrefStore.saveSetting(MisPrefSettings.UPDATE_VERSION, version, true);

          if (!TextUtils.isEmpty(content))
            PrefStore.saveSetting(MisPrefSettings.UPDATE_CONTENT, content, true);

          // User info is loaded before the Welbefen login, which uses the stored login code.
          activity.loadUserInfo();
          activity.loginWelbefen(login_code);
        }

    } catch (Exception e) {
      e.printStackTrace();
      activity.callback.onError(new ParseError());
      activity.openLogin();
    }
  }

  @Override
  public void onResponse(Object response) {

      handleVersionCheck((String) response);

  }
}
