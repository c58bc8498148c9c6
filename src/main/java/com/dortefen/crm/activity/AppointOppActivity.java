package com.dortefen.crm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.widget.dialog.DatePickerFragment;
import com.dortefen.crm.widget.dialog.DateSetListener;
import com.dortefen.crm.widget.dialog.RemindTimePopup;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Makes an appointment for the opportunity in the "opportunityId" extra: a date and time, how
 * many minutes before it to remind, and a short note. On success the result carries them as JSON
 * in "action_to_appoint_opp_info".
 */
public class AppointOppActivity extends BaseActivity implements View.OnClickListener, ErrorListener, DateSetListener {

	String opportunityId;
	String appointTime;
	String selectedMinute;
	List<String> minuteList = Arrays.asList("5", "10", "15", "30", "60");
	RemindTimePopup minuteDialog;

	TextView appointTimeTv;
	TextView minuteTv;
	EditText noteEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opportunityId = getIntent().getStringExtra("opportunityId");
		getTitleBar().setTitleText("预约");
		getTitleBar().setLeftBtnListener(new AppointCancelClickListener(this));
		setCRMContentView(R.layout.appoint_opp);

		appointTimeTv = (TextView) findViewById(R.id.appoint_time_tv);
		appointTimeTv.setOnClickListener(this);
		minuteTv = (TextView) findViewById(R.id.appoint_minute_tv);
		minuteTv.setOnClickListener(this);
		selectedMinute = minuteList.get(2);
		minuteTv.setText(selectedMinute + getString(R.string.minute));
		noteEt = (EditText) findViewById(R.id.appoint_note_et);
		noteEt.setFilters(new InputFilter[] { new AppointLengthFilter(this) });
		findViewById(R.id.appoint_submit_btn).setOnClickListener(this);
		findViewById(R.id.appoint_cancel_btn).setOnClickListener(new AppointCancelClickListener(this));

		minuteDialog = new RemindTimePopup(this, minuteList);
		minuteDialog.setOnItemClickListener(new AppointMinuteItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appoint_time_tv:
			DatePickerFragment.newInstance(this, null, 5)
					.show(getSupportFragmentManager(), "appoint_date");
			break;
		case R.id.appoint_minute_tv:
			minuteDialog.show();
			break;
		case R.id.appoint_submit_btn:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * The picker finds the screen again after it is recreated, so the pick reaches the new one.
	 */
	@Override
	public void onDateSet(DatePickerFragment dateFragment, Calendar calendar) {
		new AppointDateSetListener(this).onDateSet(dateFragment, calendar);
	}

	private void submit() {
		if (TextUtils.isEmpty(appointTime)) {
			AppUtil.showToast(this, "请选择预约时间", false);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("opportunityId", opportunityId);
		params.put("orderTime", appointTime);
		params.put("remindTime", selectedMinute);
		params.put("orderNote", noteEt.getText().toString());
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.orderOpportunity(params, new AppointOppResultListener(this), this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.handleError(error);
	}
}
