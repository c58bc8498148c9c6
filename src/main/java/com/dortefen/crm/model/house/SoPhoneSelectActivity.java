/*
 * Lets the user choose one of up to two phone numbers passed in the "phone" string list extra,
 * then places a call to it. onCreate inflates the layout and binds the three buttons, then loads
 * the numbers and drops empty ones. With one number only the second button shows it; with two or
 * more, the first two numbers fill both buttons. Pressing a number button starts a CALL intent and
 * closes the screen; cancel, or a touch outside the buttons, just closes it.
 */
package com.dortefen.crm.model.house;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dortefen.crm.R;

import java.util.ArrayList;

public class SoPhoneSelectActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the non-empty numbers from the intent in their original order; only the first two are
	 * ever offered.
	 */
	ArrayList<String> tels = new ArrayList<String>();

	private Button firBtn1;
	private Button firBtn2;
	private Button firBtnCancel;

	private void bindViews() {

		firBtn1 = (Button) findViewById(R.id.first_btn);
		firBtn2 = (Button) findViewById(R.id.second_btn);
		firBtnCancel = (Button) findViewById(R.id.cancel_btn);
		firBtn1.setOnClickListener(this);
		firBtn2.setOnClickListener(this);
		firBtnCancel.setOnClickListener(this);

	}

	private void loadPhoneNumbers(Intent intent) {
		ArrayList<String> arrayList = intent
				.getStringArrayListExtra("phone");
		// A missing extra and a list with only empty entries end the same way: a toast, then an
		// immediate finish.
		if (arrayList == null) {

			showToast(R.string.no_phone_num);
			finish();
		} else {

			tels.clear();
			for (int i = 0; i < arrayList.size(); i++) {
				String number = arrayList.get(i);
				if (!TextUtils.isEmpty(number)) {
					tels.add(number);
				}
			}
			String format = getResources()
					.getString(R.string.make_a_phone);
			if (tels.size() == 0) {
				showToast(R.string.no_phone_num);
				finish();
			} else if (tels.size() == 1) {
				// With one number the first button is hidden and the second button carries it,
				// which is why the second-button click falls back to index 0.
				firBtn1.setVisibility(View.GONE);
				firBtn2.setText(String.format(format, tels.get(0)));
			} else if (tels.size() > 1) {
				firBtn1.setVisibility(View.VISIBLE);
				firBtn1.setText(String.format(format, tels.get(0)));
				firBtn2.setText(String.format(format, tels.get(1)));
			}
		}
	}

	public void showToast(int msgId) {
		try {
			CharSequence text = getResources().getString(msgId);
			Toast toast = Toast.makeText(getApplicationContext(), text,
					Toast.LENGTH_SHORT);
			toast.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.first_btn:
			// The first button is made visible only when two or more numbers exist, so index 0 is
			// present here.
			Intent intent = new Intent("android.intent.action.CALL", Uri
					.parse("tel:" + tels.get(0)));
			startActivity(intent);
			finish();
			break;
		case R.id.second_btn:

			// 如果只有1个手机号码
			String num = tels.size() == 1 ? tels.get(0) : tels
					.get(1);
			Intent intent2 = new Intent("android.intent.action.CALL", Uri
					.parse("tel:" + num));
			startActivity(intent2);
			finish();
			break;
		case R.id.cancel_btn:
			finish();
			break;
		default:
			;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wuba_house_call_phone);

		bindViews();

		loadPhoneNumbers(getIntent());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
