/*
 * Response listener for a department's monthly performance. It parses the body, reads its data
 * field as DeptMonthlyPfmInfo and writes total performance and received amount into two text
 * views. The national and city ranks go into their views as numbers, or as placeholder text when a
 * rank is null. Finally, both rank tendencies are passed to the fragment's icon setters.
 */
package com.dortefen.crm.radar.fragment;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.radar.model.DeptMonthlyPfmInfo;

class MonthlyPfmListener implements ResponseListener {
	final RadarMain4InChargeFragment fragment;

	MonthlyPfmListener(RadarMain4InChargeFragment fragment) {
		this.fragment = fragment;
	}

	public void showMonthlyPfm(String s) {
		try {
			JSONObject response = JSON.parseObject(s);
			Toast.makeText(fragment.getActivity(), "response msg:" + s, Toast.LENGTH_SHORT).show();
			DeptMonthlyPfmInfo pfmInfo = JSON.parseObject(response.getString("data"),
					com.dortefen.crm.radar.model.DeptMonthlyPfmInfo.class);
			// Appending to an empty builder turns whatever getTotalPfm and getRecvAmount return
			// into their string form for the views.
			fragment.openTextView.setText((new StringBuilder())
					.append(pfmInfo.getTotalPfm())
					.toString());
			fragment.backSectionTextView.setText((new StringBuilder())
					.append(pfmInfo.getRecvAmount())
					.toString());
			// The rank getters return boxed values, so null means no rank; the placeholder then
			// matches what InChargeErrorListener shows when the request fails.
			if (pfmInfo.getRankNation() == null) {
				fragment.countryRankTextView.setText("\u6682\u65E0");
			} else {
				TextView countryView = fragment.countryRankTextView;
				StringBuilder countryBuilder = (new StringBuilder())
						.append("");
				// Unboxed only after the null check above; a national rank of 7 displays as 7.
				int i = pfmInfo.getRankNation();
				countryView.setText(countryBuilder.append(i).toString());
			}
			if (pfmInfo.getRankCity() == null) {
				fragment.cityRankTextView.setText("\u6682\u65E0");
			} else {
				TextView cityView = fragment.cityRankTextView;
				StringBuilder cityBuilder = (new StringBuilder())
						.append("");
				int j = pfmInfo.getRankCity();
				cityView.setText(cityBuilder.append(j).toString());
			}
			// Both the national and the city tendency go
			// through direct calls. Any exception in this method ends in the activity's error
			// callback.
			fragment.setCountryRankIcon(pfmInfo.getRankNationTendency());
			RadarMain4InChargeFragment inChargeFragment = fragment;
			int k = pfmInfo.getRankCityTendency();
			inChargeFragment.setCityRankIcon(k);
		} catch (Exception exception) {
			((BaseActivity) fragment.getActivity()).callback.onError(exception);
		}
	}

	@Override
	public void onResponse(Object obj) {
		showMonthlyPfm((String) obj);
	}
}
