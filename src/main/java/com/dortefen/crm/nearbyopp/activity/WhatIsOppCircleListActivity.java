package com.dortefen.crm.nearbyopp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.R;

/**
 * Explains what an opportunity circle is; it slides up from the bottom and closes on its button.
 */
public class WhatIsOppCircleListActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.what_is_opp_circle);
		((TextView) findViewById(R.id.what_is_opp_circle_tv)).setText("商机圈是以一个关键词和一个位置圈定的范围，"
				+ "圈内符合关键词的商机会集中显示，并统计商机数量；在\"我的商机\"中可以查看、进入或左右滑动删除自己的商机圈。");
		findViewById(R.id.what_is_opp_circle_close_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}
}
