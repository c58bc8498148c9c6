package com.dortefen.crm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;

import java.util.HashMap;

/**
 * The user's advice and feedback, opened from the drawer; it is sent to the CRM, and the screen
 * thanks the user and closes.
 */
public class AdviseFeedbackActivity extends BaseActivity implements View.OnClickListener, ErrorListener {

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleText("意见反馈");
		getTitleBar().setLeftBtnListener(new AdviseCloseListener(this));
		setCRMContentView(R.layout.advise_feedback);
		contentEdit = (EditText) findViewById(R.id.advise_content_et);
		findViewById(R.id.advise_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			AppUtil.showToast(this, "请输入反馈内容", false);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("content", content);
		showLoadingDialog(R.string.submiting_message, false, null);
		CrmApiRequests.adviseFeedback(params, new AdviseFeedbackListener(this), this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.handleError(error);
	}
}
