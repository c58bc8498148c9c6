/*
 * Handles the reply to the day-series request. It parses the "data" array into BiBaseInfo records,
 * clears the timeout state, and sets the date text from the first record. It then appends the
 * records to the fragment's day list, redraws the chart at position 0 and sets the loaded flag.
 * Any exception is reported to the activity as a ParseError, and the loading dialog is closed.
 */
package com.dortefen.crm.activity.bi.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.bi.BIViewPagerActivity;
import com.dortefen.crm.http.volley.Listener;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.model.bi.BiBaseInfo;

import java.util.List;

/**
 * 更新日业绩曲线图列表监听
 *
 */
class GetBiMutilLineDayPfmListener implements Listener<String> {
	
	/**
	 * Writes straight into the fragment's package-private views, lists and flags.
	 */
	final MutilLineFrament fragment;

	GetBiMutilLineDayPfmListener(MutilLineFrament fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String result) {
		// A detached fragment has no activity, and the later casts of getActivity() would fail, so
		// the reply is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		try {
			JSONObject jsonObject = JSON.parseObject(result);
			List<BiBaseInfo> mDayInfos = JSON.parseArray(jsonObject.getString("data"), BiBaseInfo.class);
			
			if (fragment.mBiLoadTimeout.getVisibility() == View.VISIBLE) {
				fragment.mBiLoadTimeout.setVisibility(View.GONE);
				fragment.mBiLoadTimeoutLy.setVisibility(View.VISIBLE);
			}
			
			if(mDayInfos != null){
				//取第一条数据的更新时间作为截止日期
				if(mDayInfos.get(0).getDateUpdateTime()!=null){
					fragment.mDateTxt.setText("\u622a\u6b62\u65e5\u671f "+mDayInfos.get(0).getDateUpdateTime());
				}else{
					fragment.mDateTxt.setText("\u622a\u6b62\u65e5\u671f ");
				}
				
				// The list is appended to, not replaced, and the flag lets later day selections
				// redraw from this cache without a request.
				fragment.mDayInfoList.addAll(mDayInfos);
				fragment.initData(0, fragment.mDayInfoList);
				fragment.isDayDataLoaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			((BIViewPagerActivity) fragment.getActivity()).callback.handleError(new ParseError());
		}
		((BIViewPagerActivity) fragment.getActivity()).dismissLoadingDialog();
	}
	
}
