package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.model.crm.BaseInfo;

/**
 * The opportunity detail screen for callers that hand the detail as JSON text in "info": the text
 * becomes the base info that OppDetailAcrivityNew shows.
 */
public class OpportunityDetailActivity extends OppDetailAcrivityNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String info = intent.getStringExtra("info");
		if (info != null && !intent.hasExtra("action_opp_base_info")) {
			intent.putExtra("action_opp_base_info", JSON.parseObject(info, BaseInfo.class));
		}
		super.onCreate(savedInstanceState);
	}
}
