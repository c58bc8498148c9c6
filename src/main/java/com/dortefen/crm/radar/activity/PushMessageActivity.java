/*
 * Opens an opportunity named by the "oppId" extra of a push: it sets a transparent layout and
 * finishes at once if the extra is missing or empty, otherwise it requests the opportunity's basic
 * data. OppDetailListener receives the response and this activity receives errors, which go to the
 * shared callback before the screen closes.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

public class PushMessageActivity extends BaseActivity implements ErrorListener {
    private ResponseListener<String> responseListener = new OppDetailListener(this);

    private void handleIntent() {
        Intent it = getIntent();
        if (it.hasExtra("oppId")) {
            String oppId = it.getStringExtra("oppId");
            // If hasExtra is true but the value is null, getStringExtra returns null, which
            // isEmpty also treats as empty, so the activity finishes.
            if (!TextUtils.isEmpty(oppId))
                requestOpportunity(oppId);
            else
                finish();
        }
        else {
            finish();
        }
    }

    private void requestOpportunity(String oppId) {
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getOpportunityBasic(buildOpportunityParams(oppId), this.responseListener, this);
    }

    /**
     * Only credentials and the opportunity id are sent, with no bspId and no paging values.
     */
    private HashMap<String, String> buildOpportunityParams(String oppId) {
        HashMap<String, String> params = new HashMap();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("opportunityId", oppId);
        return params;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_transparent_layout);
        handleIntent();
    }

    public void onErrorResponse(VolleyError error) {
        this.callback.handleError(error);
        finish();
    }
}
