/*
 * Parses the alert-count reply, stores it on ClientTabActivity, saves each counter to PrefStore,
 * then shows or hides the remind badge and pushes the remind and OA unread counts to the app
 * center manager. onResponse casts the reply to a String and hands it to handleAlertCount.
 */
package com.dortefen.crm.mx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MXUIEngine;
import com.dortefen.crm.global.AppIds;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.AlertCount;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

class AlertCountResponseListener implements ResponseListener {
  final ClientTabActivity activity;

  AlertCountResponseListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  public void handleAlertCount(String response) {
    try {
      JSONObject jObject = JSON.parseObject(response);
      // The "data" value is itself a JSON string, so it is parsed a second time into AlertCount;
      // the result replaces activity.alertCount, which every later step reads.
      activity.alertCount = JSON.parseObject(jObject.getString("data"), AlertCount.class);
      try {
        PrefStore.saveSetting(MisPrefSettings.TO_BE_RELEASE_NUMBER,
            activity.alertCount.getToBeReleaseNumber(), true);
        PrefStore.saveSetting(MisPrefSettings.TOTAL_REMIND_NUMBER,
            activity.alertCount.getTotalRemindNumber(), true);
        PrefStore.saveSetting(MisPrefSettings.RECOMMEND_NUMBER,
            activity.alertCount.getRecommendNumber(), true);
        PrefStore.saveSetting(MisPrefSettings.ORDER_NUMBER,
            activity.alertCount.getOrderNumber(), true);
        PrefStore.saveSetting(MisPrefSettings.OA_COUNT, activity.alertCount.getOaCount(), true);
      } catch (InvalidClassException e) {
      }
      // The badge shows when either counter is non-zero; for example, 0 reminders and 2 OA items
      // still show it.
      if (activity.alertCount.getTotalRemindNumber() == 0
          && activity.alertCount.getOaCount() == 0)
        activity.remindBadge.hide();
      else
        activity.remindBadge.show();
      MXUIEngine.getInstance().getAppCenterManager()
          .setAppUnreadCount(activity.getApplicationContext(), AppIds.REMIND_APP_ID,
              activity.alertCount.getTotalRemindNumber());
      MXUIEngine.getInstance().getAppCenterManager()
          .setAppUnreadCount(activity.getApplicationContext(), AppIds.OA_APP_ID, activity.alertCount.getOaCount());
    } catch (Exception e) {
      // Any other exception, for example from parsing, stops the remaining steps and is only
      // printed; a failed save is caught separately above, so the badge and unread counts are
      // still updated after it.
      e.printStackTrace();
    }
  }

  @Override
  public void onResponse(Object response) {
      handleAlertCount((String) response);

  }
}
