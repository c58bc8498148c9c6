/*
 * Handles the remind-count reply for Remind4ClientActivity. The four counts in the "data" object
 * are saved to preferences, and the total decides whether the activity's error layout is hidden
 * and how its title bar drawable is shown. It then reads the default remind menu into the activity
 * and shows the loading dialog. Parse or other failures go to the activity's callback.
 */
package com.dortefen.crm.news.remind.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;

class RemindCountListener implements ResponseListener {

	final Remind4ClientActivity activity;

	RemindCountListener(Remind4ClientActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param response
	 *            提醒数量请求返回
	 */
	public void handleRemindCounts(String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			JSONObject data = json.getJSONObject("data");

			// A missing count reads as 0 from getIntValue. If saving throws InvalidClassException,
			// the remaining saves are skipped, but the display update below still runs.
			try {
				PrefStore.saveSetting(
						MisPrefSettings.TO_BE_RELEASE_NUMBER,
						data.getIntValue("toBeReleaseNumber"), true);
				PrefStore.saveSetting(
						MisPrefSettings.TOTAL_REMIND_NUMBER,
						data.getIntValue("totalRemindNumber"), true);
				PrefStore.saveSetting(
						MisPrefSettings.RECOMMEND_NUMBER,
						data.getIntValue("recommendNumber"), true);
				PrefStore.saveSetting(
						MisPrefSettings.ORDER_NUMBER,
						data.getIntValue("orderNumber"), true);
			} catch (InvalidClassException e) {
			}
			if (data.getIntValue("totalRemindNumber") > 0) {
				activity.mErrorLayout.setVisibility(View.GONE);
				activity.mTitleBar
						.setCompoundDrawableStatus(true);
			} else {
				// 0客户消息
				activity.mTitleBar
						.setCompoundDrawableStatus(false);
			}

			activity.mSelectId = PrefStore.getPreferences().getInt(
					MisPrefSettings.REMIND_DEFAULT_MENU.getId(),
					(Integer) MisPrefSettings.REMIND_DEFAULT_MENU.getDefaultValue());
			activity.showLoadingDialog(R.string.loading_message, false, null);
		} catch (Exception e) {
			activity.callback.handleException(e);
		}

	}

	@Override
	public void onResponse(Object object) {
		handleRemindCounts((String) object);
	}

}
