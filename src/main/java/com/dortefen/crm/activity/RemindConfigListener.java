/*
 * Handles the reminder-count reply for RemindActivity. It stores four counters from the "data"
 * object in preferences, where RemindListListener later reads and clears them. It then sets the
 * title-bar badge from the total and requests the first page of the remembered reminder menu.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

class RemindConfigListener implements ResponseListener {
    final RemindActivity activity;

    RemindConfigListener(RemindActivity remindactivity) {
        super();
        this.activity = remindactivity;
    }

    public void handleRemindConfig(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            try {
                // fastjson's getIntValue gives 0 for an absent key, so a missing counter is stored
                // as 0.
                int toBeReleaseNumber = data.getIntValue("toBeReleaseNumber");
                int totalRemindNumber = data.getIntValue("totalRemindNumber");
                int recommendNumber = data.getIntValue("recommendNumber");
                int orderNumber = data.getIntValue("orderNumber");
                PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER, Integer.valueOf(toBeReleaseNumber), true);
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, Integer.valueOf(totalRemindNumber), true);
                PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER, Integer.valueOf(recommendNumber), true);
                PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER, Integer.valueOf(orderNumber), true);
            } catch (InvalidClassException invalidclassexception) {
            }
            // Re-read from the JSON rather than the local variable. The badge turns on only for a
            // positive total, and only then is the error layout hidden.
            if (data.getIntValue("totalRemindNumber") > 0) {
                activity.mErrorLayout.setVisibility(View.GONE);
                activity.titleBar.setCompoundDrawableStatus(true);
            } else {
                activity.titleBar.setCompoundDrawableStatus(false);
            }
            // Restores the menu the user last chose, falling back to the preference's default
            // value. The list request below uses this selection.
            activity.mSelectId = PrefStore.getPreferences().getInt(MisPrefSettings.REMIND_DEFAULT_MENU.getId(), (Integer) MisPrefSettings.REMIND_DEFAULT_MENU.getDefaultValue());
            activity.showLoadingDialog(R.string.loading_message, false, null);
            // Requests page 1 with 10 items for that menu while the loading dialog is shown.
            activity.requestList(activity.mSelectId, 1, 10);
        } catch (Exception ee) {
            activity.callback.onError(ee);
        }
    }

    public void onResponse(Object contentAsString) {
        handleRemindConfig((String) contentAsString);
    }
}
