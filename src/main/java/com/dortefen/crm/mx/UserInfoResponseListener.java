/*
 * Runs on the reply to the login request sent by LoginResponseListener. Values come from the
 * nested "data" object and most are saved only when non-empty, so a blank field keeps the setting
 * stored earlier; the typed user name is always saved. The login code saved here is the one
 * VersionCheckResponseListener later reads for the kit login on the splash screen. Any exception
 * shows a failure dialog and closes the loading dialog.
 */
package com.dortefen.crm.mx;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AccessControlUtil;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

/**
 * Handles the second login step: it stores the user profile and access settings, starts the
 * Welbefen login and refreshes the filter dictionary when it is out of date.
 */
class UserInfoResponseListener implements ResponseListener {
  final CRMLoginActivity activity;

  UserInfoResponseListener(CRMLoginActivity activity) {
    this.activity = activity;
  }

  public void handleUserInfo(String response) {
    try {

        JSONObject jObject = JSON.parseObject(response);
        String json = jObject.getString("data");
        // The "data" field holds a JSON string, which needs its own parse before the profile
        // fields can be read.
        JSONObject JObject = JSON.parseObject(json);
        String token = JObject.getString("token");
        String crmOwnerId = JObject.getString("ownerId");
        String bspId = JObject.getString("bspId");
        String loginCode = JObject.getString("loginCode");
        String mobile = JObject.getString("mobile");
        String lineACL = JObject.getString("lineACL");
        String isStaff = JObject.getString("isStaff");
        String realName = JObject.getString("realName");
        String localName = JObject.getString("localName");
        String empClassify = JObject.getString("empClassify");
        String cityId = JObject.getString("cityId");


        if (!TextUtils.isEmpty(cityId)) {
            PrefStore.saveSetting(MisPrefSettings.HOUSE_CITYID, cityId, true);
        }
        if (!TextUtils.isEmpty(empClassify)) {
            PrefStore.saveSetting(MisPrefSettings.HOUSE_EMPCLASSIFY, empClassify, true);
        }
        if(!TextUtils.isEmpty(realName)){
          PrefStore.saveSetting(MisPrefSettings.REAL_NAME, realName, true);
        }

        // getIntValue yields 0 when crmDicVersion is missing, and 0 only triggers a dictionary
        // refresh when the stored version is below 0.
        int crmDicVersion = JObject.getIntValue("crmDicVersion");
        // containsKey checks only the key; a "crmInit" present with a null value makes crmInit
        // null, throws at its getString and lands in the catch block.
        if (JObject.containsKey("crmInit")) {
          JSONObject crmInit = JObject.getJSONObject("crmInit");
          String lineIds = crmInit.getString("productLines");
          String cityIds = crmInit.getString("userCities");
          String salesMen = crmInit.getString("salesMan");
          if (!TextUtils.isEmpty(lineIds)) {
            PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, lineIds, true);
          }
          if (!TextUtils.isEmpty(cityIds)) {
            PrefStore.saveSetting(MisPrefSettings.USER_CITIES, cityIds, true);
          }
          if (!TextUtils.isEmpty(salesMen)) {
            PrefStore.saveSetting(MisPrefSettings.SALESMAN, salesMen, true);
          }
        }

        // bspInit follows the same pattern, and only staffLevel and orgId are saved from it.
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

        // The user name comes from the login screen's edit box, not from the reply, and is saved
        // even when blank.
        PrefStore.saveSetting(MisPrefSettings.USER_NAME, activity.usernameEdit.getText().toString(),
            true);
        if (!TextUtils.isEmpty(token))
          PrefStore.saveSetting(MisPrefSettings.TOKEN, token, true);

        if (!TextUtils.isEmpty(crmOwnerId))
          PrefStore.saveSetting(MisPrefSettings.CRM_OWNERID, crmOwnerId, true);

        if (!TextUtils.isEmpty(bspId))
          PrefStore.saveSetting(MisPrefSettings.BSP_ID, bspId, true);

        if (!TextUtils.isEmpty(mobile))
          PrefStore.saveSetting(MisPrefSettings.MOBILE, mobile, true);

        if (!TextUtils.isEmpty(localName))
          PrefStore.saveSetting(MisPrefSettings.LOCAL_NAME, localName, true);

        if (!TextUtils.isEmpty(lineACL)) {
          // The access control list arrives encrypted and is stored decrypted, using the
          // application's key.
          String result = AccessControlUtil.decrypt(MisApplication.getInstance().getAppKey(), lineACL);
          PrefStore.saveSetting(MisPrefSettings.ACCESS_CONTROL_LIST, result, true);
        }

        if (!TextUtils.isEmpty(isStaff)) {
          PrefStore.saveSetting(MisPrefSettings.IS_STAFF, isStaff, true);
        }

        // An empty loginCode stops the Welbefen login, shows a notice and dismisses the loading
        // dialog.
        if (TextUtils.isEmpty(loginCode)) {
          SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setTitle("温馨提示")
              .setMessage("loginCode为空").show();
          activity.dismissLoadingDialog();
        } else {
          PrefStore.saveSetting(MisPrefSettings.LOGIN_CODE, loginCode, true);
          // The code is saved before loginMx runs, so it stays stored even if that login later
          // fails.
          activity.loginMx(loginCode);
        }
        // The dictionary check runs whether or not loginCode was empty. For example, with a stored
        // version of 3 and a reply of 5, version 5 is saved at once and FilterDicResponseListener
        // fetches the new arrays; a reply of 3 skips the request.
        if (crmDicVersion > PrefStore.getPreferences().getInt(
            MisPrefSettings.FILTER_DIC_VERSION.getId(),
            (Integer) MisPrefSettings.FILTER_DIC_VERSION.getDefaultValue())) {
          PrefStore.saveSetting(MisPrefSettings.FILTER_DIC_VERSION, crmDicVersion, true);
          CrmApiRequests.getDicByType(activity.buildUserParams(), new FilterDicResponseListener(activity), activity);
        }

    } catch (Exception e) {
      // Reached on any parse failure or exception from the saves above; the steps already done
      // stay done.
      e.printStackTrace();
      SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setTitle("温馨提示")
          .setMessage("获取用户信息失败").show();
      activity.dismissLoadingDialog();
    }
  }

  @Override
  public void onResponse(Object response) {

    handleUserInfo((String) response);

  }
}
