package com.dortefen.crm.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

/**
 * Adds a 58 user name to the opportunity in the "baseinfo" extra; the created user goes back in
 * the "user" extra.
 */
public class AddUserActivity extends BaseActivity implements ErrorListener {

	BaseInfo baseInfo;
	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseinfo");
		getTitleBar().setTitleText("添加用户");
		getTitleBar().setLeftBtnListener(new AddUserCloseListener(this));
		setCRMContentView(R.layout.add_user);
		nameEdit = (EditText) findViewById(R.id.add_user_name_et);
		findViewById(R.id.add_user_submit_btn).setOnClickListener(new AddUserSubmitListener(this));
	}

	void submitUser() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		if (baseInfo != null) {
			params.put("opportunityId", baseInfo.getOpportunityId());
		}
		params.put("userNameOf58", nameEdit.getText().toString().trim());
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.addOpp58User(params, new AddUserListener(this), this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.handleError(error);
	}
}
