package com.dortefen.crm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.crm.R;

/**
 * Bottom confirmation before the opportunity moves into the private library; confirming answers
 * RESULT_OK, anything else cancels.
 */
public class CancelOppDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_opp_dialog);
		((TextView) findViewById(R.id.cancel_opp_message_tv)).setText("确定将该商机转入私有库吗？");
		Button confirm = (Button) findViewById(R.id.cancel_opp_confirm_btn);
		confirm.setText("确定");
		confirm.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.cancel_opp_cancel_btn);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_opp_confirm_btn) {
			setResult(RESULT_OK);
		}
		finish();
		overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}
}
