/*
 * Handles taps on app-center entries from ClientTabActivity by comparing the tapped id with four
 * entry ids. Each entry is gated by single-character permission codes checked through
 * StringUtils.hasPermission. Allowed taps start an activity; for the radar and BI entries a
 * further permission picks which one. Denied or unconfigured taps show a short toast. The channel
 * entry shows a notice dialog that DialogDismissListener closes.
 */
package com.dortefen.crm.mx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welbefen.kit.ui.appcenter.AppCenterManager;
import com.dortefen.crm.bi.activity.BIMainActivity;
import com.dortefen.crm.bi.activity.BiSubPieChartActivity;
import com.dortefen.crm.global.Constance;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.activity.RadarMain4ClientActivity;
import com.dortefen.crm.radar.activity.RadarMain4InChargeActivity;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;

import java.io.InvalidClassException;

class AppClickHandler implements AppCenterManager.OnAppClickListener {
	final ClientTabActivity activity;

	AppClickHandler(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClick(Context context, String id) {
		// Stays true in only two cases: the id matches no branch, or it is the channel-version id
		// and permission "7" holds, since that branch does nothing. Every other path sets it
		// false.
		boolean flag = true;
		// id is dereferenced first, so callers must pass a non-null id.
		if (id.equals(Constance.CLIENT_APP_ULU)) {
			boolean userRadarAuth = StringUtils.hasPermission("6");
			if (userRadarAuth) {
				SharedPreferences preferences = PrefStore.getPreferences();
				String productLines = preferences.getString(
						MisPrefSettings.PRODUCT_LINES.getId(),
						(String) MisPrefSettings.PRODUCT_LINES
								.getDefaultValue());
				String userCities = preferences
						.getString(MisPrefSettings.USER_CITIES.getId(),
								(String) MisPrefSettings.USER_CITIES
										.getDefaultValue());
				// Both stored values must be JSON array text. An empty string fails here, and a
				// text such as "[]" passes here but gives size 0 below. Both cases end in the same
				// not-configured toast.
				if (!TextUtils.isEmpty(productLines)
						&& !TextUtils.isEmpty(userCities)) {
					JSONArray prodArr = JSON.parseArray(productLines);
					JSONArray cityArr = JSON.parseArray(userCities);
					if (prodArr.size() != 0 && cityArr.size() != 0) {
						// Permission "e" is tested before "d", so a user holding both opens the
						// in-charge radar screen. PERMISSION_MANAGER is written before the chosen
						// screen starts, true only on this path.
						if (StringUtils.hasPermission("e")) {
							try {
								PrefStore.saveSetting(
										MisPrefSettings.PERMISSION_MANAGER,
										true, true);
							} catch (InvalidClassException e) {
							}
							Intent intent = new Intent(activity,
									RadarMain4InChargeActivity.class);
							activity.startActivity(intent);
							flag = false;
						} else if (StringUtils.hasPermission("d")) {
							try {
								PrefStore.saveSetting(
										MisPrefSettings.PERMISSION_MANAGER,
										false, true);
							} catch (InvalidClassException e) {
							}
							Intent intent = new Intent(activity,
									RadarMain4ClientActivity.class);
							activity.startActivity(intent);
							flag = false;
						} else {
							try {
								PrefStore.saveSetting(
										MisPrefSettings.PERMISSION_MANAGER,
										false, true);
							} catch (InvalidClassException e) {
							}
							Intent intent = new Intent(activity,
									RadarMain4ClientActivity.class);
							activity.startActivity(intent);
							flag = false;
						}
					} else {
						// Reached when a stored list parses to zero elements, e.g. productLines
						// "[]" with a non-empty city list.
						AppUtil.showToast(context, "您没有配置城市或产品线",
								false);
						flag = false;
					}
				} else {
					AppUtil.showToast(context, "您没有配置城市或产品线", false);
					flag = false;
				}
			} else {
				AppUtil.showToast(context, "您没有权限使用该功能", false);
				flag = false;
			}
		} else if (id.equals(Constance.CLIENT_APP_3CALL_CHANNEL_VERTION)) {
			boolean channelAuth = StringUtils.hasPermission("7");
			if (channelAuth) {
			} else {
				AppUtil.showToast(context, "您没有权限使用该功能", false);
				flag = false;
			}
		} else if (id.equals(Constance.CLIENT_APP_BI_CRM)) {
			boolean allAuth = StringUtils.hasPermission("9");
			boolean isLeader = StringUtils.hasPermission("a");
			// Permission "9" is tested first. A user holding both "9" and "a" opens
			// BIMainActivity, and the pie-chart screen is reached only with "a" alone.
			if (allAuth) {
				Intent intent = new Intent(activity,

				BIMainActivity.class);
				activity.startActivity(intent);
				flag = false;
			} else if (isLeader) {
				Intent intent = new Intent(activity,

				BiSubPieChartActivity.class);

				// The pie-chart screen gets fixed extras date_type 2 and pfm_type 1. filter_date
				// is the stored BI_UPDATE_YM value or its default, and bi_from_src is the
				// "app_center" source tag.
				intent.putExtra("date_type",

				2);

				intent.putExtra("filter_date",

				PrefStore.getPreferences()
						.getString(
								MisPrefSettings.BI_UPDATE_YM.getId(),

								(String) MisPrefSettings.BI_UPDATE_YM
										.getDefaultValue()));

				intent.putExtra("pfm_type", 1);

				intent.putExtra("bi_from_src",

				"app_center");

				activity.startActivity(intent);
				flag = false;
			} else {
				AppUtil.showToast(activity.getApplicationContext(), "您没有权限使用该功能",
						false);
				flag = false;
			}
		} else if (id.equals(Constance.CLIENT_APP_CHANNEL_MPERSON)) {

			// Shows a cancelable notice with one confirm button whose listener only dismisses it,
			// so this entry never opens a screen.
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("渠道CRM3.0在直销版本中不可用，请下载安装渠道版本。")
					.setPositiveButton("确认",
							new DialogDismissListener(AppClickHandler.this))
					.create();
			dialog.setCancelable(true);
			dialog.show();
			flag = false;
		}
		return flag;
	}
}
