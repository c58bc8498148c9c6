/*
 * Shows tracing days on a map fragment: the intent's "data" extra, a JSON array of days, becomes
 * MyTracingInfo entries that are handed to SellerZongJiMapFragment. The fragment is added and
 * committed first, and the parsed list is passed to it right afterwards.
 */
package com.dortefen.crm.radar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.radar.fragment.SellerZongJiMapFragment;
import com.dortefen.crm.radar.model.MyTracingInfo;
import com.dortefen.crm.radar.model.MyTracingItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上面显示签到信息Activity
 *
 */
public class ZongJiMapActivity extends BaseActivity {

	private SellerZongJiMapFragment mapFragment;
	private List<MyTracingInfo> tracingInfos;

	private void initFragment() {
		mapFragment = new SellerZongJiMapFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.radar_zongji_layout, mapFragment);
		ft.commit();
	}

	private void loadTracingData() {
		String tracingJson = getIntent().getStringExtra("data");
		try {
			JSONArray array = JSON.parseArray(tracingJson);
			// For each day, startymd becomes the name, startW the remark and the nested data array
			// the items; an empty array leaves tracingInfos null.
			if (array.size() != 0) {
				if (null == tracingInfos) {
					tracingInfos = new ArrayList<MyTracingInfo>();
				}
				for (int i = 0; i < array.size(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					MyTracingInfo tracingInfo = new MyTracingInfo();
					tracingInfo.setName(jsonObject.getString("startymd"));
					tracingInfo.setRemark(jsonObject.getString("startW"));
					String data = jsonObject.getString("data");
					List<MyTracingItemInfo> items = JSON.parseArray(data,
							MyTracingItemInfo.class);
					tracingInfo.setItems(items);
					tracingInfos.add(tracingInfo);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing extra or bad JSON, is only printed, and entries
			// added before it stay in the list.
			e.printStackTrace();
		}
		// The fragment is given the result even when nothing was added, in which case it may be
		// null or empty.
		mapFragment.setTracingInfos(tracingInfos);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		setContentView(R.layout.wuba_act_crm_radar_zongji_layout);
		initFragment();
		loadTracingData();
		MobclickAgent.onEvent(this, "event_58mis_crm_sign_mytrail_map");
	}

}
