package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.CallCenter;

/**
 * Bottom choice of how to call "action_phone_num" ("action_phone_name" is shown): the phone's own
 * dialler, or the free call of the call center when the opportunity comes in "baseinfo" ("c_name"
 * is then the contact called).
 */
public class PhoneControlActivity extends Activity implements View.OnClickListener {

	private String phoneNum;
	private BaseInfo baseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_control);
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("action_phone_num");
		baseInfo = (BaseInfo) intent.getSerializableExtra("baseinfo");

		TextView nameView = (TextView) findViewById(R.id.phone_name_tv);
		String name = intent.getStringExtra("action_phone_name");
		nameView.setText((name == null ? "" : name) + " " + (phoneNum == null ? "" : phoneNum));
		setButton(R.id.phone_dial_btn, "呼叫");
		TextView freeCall = setButton(R.id.phone_free_call_btn, "免费电话");
		freeCall.setVisibility(baseInfo != null ? View.VISIBLE : View.GONE);
		setButton(R.id.phone_cancel_btn, "取消");
	}

	private TextView setButton(int id, String text) {
		TextView button = (TextView) findViewById(id);
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_dial_btn:
			if (!TextUtils.isEmpty(phoneNum)) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
			}
			break;
		case R.id.phone_free_call_btn:
			CallCenter callCenter = new CallCenter();
			callCenter.setCompanyName(baseInfo.getCustomerName());
			callCenter.setCustomerName(getIntent().getStringExtra("c_name"));
			callCenter.setCellPhoneNum(phoneNum);
			callCenter.setCityId(baseInfo.getCityId());
			Intent callIntent = new Intent(this, CallCenterActivity.class);
			callIntent.putExtra("action_to_call_center_state", 1);
			callIntent.putExtra("action_to_call_center_info", callCenter);
			callIntent.putExtra("opp_id", baseInfo.getOpportunityId());
			callIntent.putExtra("opp_line_id", baseInfo.getProductLineId());
			startActivity(callIntent);
			break;
		default:
			break;
		}
		finish();
	}
}
