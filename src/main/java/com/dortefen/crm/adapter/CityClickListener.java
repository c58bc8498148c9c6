/*
 * Opens the city list screen when the city field is tapped. It reads the saved follow-up city list
 * as JSON from preferences and parses it into UserCity objects. It then passes them as an intent
 * extra and starts CityListActivity for a result with request code 88.
 */
package com.dortefen.crm.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.activity.CityListActivity;
import com.dortefen.crm.activity.Follow4RecruitActivity;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;

import java.io.Serializable;
import java.util.List;

class CityClickListener implements View.OnClickListener {
	final ExpandAdapter adapter;

	CityClickListener(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}

	@Override
	public void onClick(View v) {
		// If nothing is saved under this key, the setting's default value is parsed instead.
		String cityJson = PrefStore.getPreferences().getString(MisPrefSettings.FOLLOW_UP_CITY_LIST.getId(), (String) MisPrefSettings.FOLLOW_UP_CITY_LIST.getDefaultValue());
		AppLogger.logErrorTag("city", cityJson);
		List<UserCity> cities = JSON.parseArray(cityJson, UserCity.class);
		Intent intent = new Intent();
		intent.putExtra("action_to_city_baseinfo", (Serializable) cities);
		// The adapter's context must be a Follow4RecruitActivity for the cast below, and that
		// activity's onActivityResult gets the answer under code 88.
		intent.setClass(adapter.context, CityListActivity.class);
		((Follow4RecruitActivity) adapter.context).startActivityForResult(intent, 88);
	}
}
