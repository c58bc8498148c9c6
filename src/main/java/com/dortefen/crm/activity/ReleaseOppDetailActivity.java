package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

/**
 * Opens the detail of a pre-release opportunity known only by its id (CrmConstants.OPPID): it
 * loads the base info and hands it to the detail screen, then closes.
 */
public class ReleaseOppDetailActivity extends BaseActivity implements ResponseListener<String>, ErrorListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("opportunityId", getIntent().getStringExtra(CrmConstants.OPPID));
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getOpportunityBasic(params, this, this);
	}

	@Override
	public void onResponse(String response) {
		dismissLoadingDialog();
		BaseInfo info = JSON.parseObject(JSON.parseObject(response).getString("data"), BaseInfo.class);
		if (info != null) {
			Intent intent = new Intent(this, OppDetailAcrivityNew.class);
			intent.putExtra("action_opp_base_info", info);
			intent.putExtra("action_to_detail_address_able", true);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.handleError(error);
		finish();
	}
}
