/*
 * Handles one page of reminders for RemindActivity. It first ends the loading and pull-to-refresh
 * states. For the still-selected menu, it then reconciles the counters that RemindConfigListener
 * saved, updates the title and badge, and passes the JSON "data" array to handleListResponse.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

class RemindListListener implements ResponseListener {
    final RemindActivity activity;
    // The menu whose list was asked for; a reply that comes after another menu was picked only ends
    // the loading state.
    final int menu;

    RemindListListener(RemindActivity remindactivity, int menu) {
        super();
        this.activity = remindactivity;
        this.menu = menu;
    }

    public void handleRemindList(String response) {
        activity.dismissLoadingDialog();
        // Header and footer are both finished, because the same listener serves pull-down refresh
        // and load-more.
        activity.refreshView.onHeaderRefreshFinish();
        activity.refreshView.onFooterLoadFinish();
        if (menu != activity.mSelectId) {
            return;
        }
        // A successful reply replaces the timeout view with the loadTimeoutLayout.
        if (activity.timeoutLayout.getVisibility() == View.VISIBLE) {
            activity.timeoutLayout.setVisibility(View.GONE);
            activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
        }
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // These four counters come from preferences, not from this reply. Each falls back to
            // its setting's default value.
            int totalRemindNumber = PrefStore.getPreferences().getInt(MisPrefSettings.TOTAL_REMIND_NUMBER.getId(), (Integer) MisPrefSettings.TOTAL_REMIND_NUMBER.getDefaultValue());
            int toBeRelease = PrefStore.getPreferences().getInt(MisPrefSettings.TO_BE_RELEASE_NUMBER.getId(), (Integer) MisPrefSettings.TO_BE_RELEASE_NUMBER.getDefaultValue());
            int orderNumber = PrefStore.getPreferences().getInt(MisPrefSettings.ORDER_NUMBER.getId(), (Integer) MisPrefSettings.ORDER_NUMBER.getDefaultValue());
            int recommendNumber = PrefStore.getPreferences().getInt(MisPrefSettings.RECOMMEND_NUMBER.getId(), (Integer) MisPrefSettings.RECOMMEND_NUMBER.getDefaultValue());
            // Called before the counters are cleared below, so the menu titles are built from the
            // pre-clear preference values.
            activity.updatePopupMenuTitles();
            // 查看某类提醒后，从总提醒数中减去该类的数量并将其清零
            try {
                switch (activity.mSelectId) {
                    case 0: {
                        // Example: with a stored total of 8 and 3 to-be-released reminders, the
                        // total becomes 5 and the to-be-released counter is stored as 0.
                        totalRemindNumber = totalRemindNumber - toBeRelease;
                        PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER, 0, true);
                        break;
                    }
                    case 1: {
                        totalRemindNumber = totalRemindNumber - orderNumber;
                        PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER, 0, true);
                        break;
                    }

                    case 2: {
                        totalRemindNumber = totalRemindNumber - recommendNumber;
                        PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER, 0, true);
                        break;
                    }

                }
                // Written for every menu id. For an id other than 0, 1 or 2, the total is saved
                // back unchanged.
                PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER, Integer.valueOf(totalRemindNumber), true);
            } catch (InvalidClassException invalidclassexception) {
            }
            // The badge is cleared only when the total is exactly 0; a positive total leaves it as
            // it was.
            if (totalRemindNumber == 0) {
                activity.titleBar.setCompoundDrawableStatus(false);
            }
            // With a total of 12 and the selected menu named N, the title becomes "N(12)". With 0,
            // the title, divider and item-click handler keep their previous state.
            activity.totalCount = jsonObject.getIntValue("total");
            if (activity.totalCount > 0) {
                activity.titleBar.setTitleText((new StringBuilder()).append(activity.mMenuList.get(activity.mSelectId)).append("(").append(activity.totalCount).append(")").toString());
                activity.listView.setDividerHeight(1);
                activity.listView.setOnItemClickListener(activity);
            }
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // A missing "data" key hands null to handleListResponse.
            activity.handleListResponse(jsonArray);
        } catch (Exception e1) {
            e1.printStackTrace();
            activity.callback.onError(e1);
        }
    }

    public void onResponse(Object contentAsString) {
        handleRemindList((String) contentAsString);
    }
}
