/*
 * Response handler for the init info request. It parses the response, stores each non-empty
 * setting in PrefStore, and then asks the settings activity to show its upgrade dialog. The
 * crmInit and bspInit blocks are optional, and any setting that is missing or empty keeps its
 * earlier stored value. Any exception while parsing or saving is printed, and then the dialog is
 * not shown.
 */
package com.dortefen.crm.mx.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class InitInfoCallback implements ResponseListener {

    final SystemSettingActivity activity;

    InitInfoCallback(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        // The listener receives the raw response as an Object, and it must be a String or the cast
        // throws.
        applyResponse((String) object);
    }

    public void applyResponse(String response) {
        String token = PrefStore.getPreferences().getString(
                MisPrefSettings.LOGIN_CODE.getId(),
                (String) MisPrefSettings.LOGIN_CODE.getDefaultValue());
        // 更新数据
        try {
            JSONObject returnJson = JSON.parseObject(response);
            // "data" holds JSON as a string, so it is parsed a second time to get the inner
            // object.
            JSONObject responseJson = JSON.parseObject(returnJson.getString("data"));
            // fastjson's getIntValue gives 0 when "version" is absent, which the version check
            // further down treats as no new version.
            int newVersion = responseJson.getIntValue("version");
            String newContent = responseJson.getString("content");
            String url2 = responseJson.getString("url2");
            // getInteger returns null for a missing "tokenValid". Unboxing that null throws, so
            // the catch skips every save below and the upgrade dialog.
            int tokenValid = responseJson.getInteger("tokenValid");
            // 判断是否为正式员工
            String isStaff = responseJson.getString("isStaff");
            // 是否为强制升级
            String forceUpgrade = responseJson.getString("forceUpgrade");

            // crmInit is optional. Within it, productLines and userCities are each saved only when
            // non-empty.
            if (responseJson.containsKey("crmInit")) {
                JSONObject dataJson = responseJson.getJSONObject("crmInit");
                String productLines = dataJson.getString("productLines");
                String userCities = dataJson.getString("userCities");
                if (!TextUtils.isEmpty(productLines)) {
                    PrefStore.saveSetting(MisPrefSettings.PRODUCT_LINES, productLines, true);
                }
                if (!TextUtils.isEmpty(userCities)) {
                    PrefStore.saveSetting(MisPrefSettings.USER_CITIES, userCities, true);
                }
            }
            // bspInit is optional. biPage is read here but not stored, while staffLevel and orgId
            // are saved only when non-empty.
            if (responseJson.containsKey("bspInit")) {
                JSONObject dataJson = responseJson.getJSONObject("bspInit");
                String level = dataJson.getString("staffLevel");
                String orgId = dataJson.getString("orgId");
                String biPage = dataJson.getString("biPage");
                if (!TextUtils.isEmpty(level)) {
                    PrefStore.saveSetting(MisPrefSettings.BI_STAFF_LEVEL, level, true);
                }
                if (!TextUtils.isEmpty(orgId)) {
                    PrefStore.saveSetting(MisPrefSettings.BI_ORG_ID, orgId, true);
                }
            }

            if (!TextUtils.isEmpty(forceUpgrade)) {
                PrefStore.saveSetting(MisPrefSettings.FORCE_UPDATE, forceUpgrade, true);
            }

            if (!TextUtils.isEmpty(isStaff)) {
                PrefStore.saveSetting(MisPrefSettings.IS_STAFF, isStaff, true);
            }

            if (!TextUtils.isEmpty(url2)) {
                PrefStore.saveSetting(MisPrefSettings.UPDATE_URL, url2, true);
            }

            // 有新版本，则记录版本号
            if (newVersion != 0) {
                // The version is saved only when it is non-zero. For example, version 0 keeps
                // whatever UPDATE_VERSION was stored before.
                PrefStore.saveSetting(MisPrefSettings.UPDATE_VERSION,
                        Integer.valueOf(newVersion), true);
            }

            if (!TextUtils.isEmpty(newContent)) {
                PrefStore.saveSetting(MisPrefSettings.UPDATE_CONTENT, newContent, true);
            }
            // The dialog is shown only after every setting above is saved, so showUpgradeDialog
            // can read the fresh values.
            activity.showUpgradeDialog();
        } catch (Exception e) {
            // A failure here is only printed, and no error reaches the user.
            e.printStackTrace();
        }
    }

}
