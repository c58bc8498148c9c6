/*
 * Dialog-style screen that lets the user pick an opportunity type and hands it back to the caller.
 * On start it reads bspId and ownerId from the launching intent, disables both choice buttons and
 * requests the library detail, with CapacityResponseListener receiving the reply. Choosing private
 * returns oppType "6" and temporary returns "5", each with RESULT_OK.
 */
package com.dortefen.crm.radar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.model.CapacityInfo;

import java.util.HashMap;

/**
 * 选择商机类型（私有/临时）的弹窗，结果通过 oppType 返回
 */
public class CheckLibActivity extends Activity implements View.OnClickListener {

    private Button cancelBtn;
    Button privateBtn, tempBtn;
    CapacityInfo capacityInfo;
    private String bspId, ownerId;
    private String oppType;

    private void initViews() {
        privateBtn = (Button) findViewById(R.id.radar_aginn_private_btn);
        tempBtn = (Button) findViewById(R.id.radar_aginn_temp_btn);
        cancelBtn = (Button) findViewById(R.id.radar_cancel_btn);
        // Both choices start disabled while the detail request is outstanding; nothing in this
        // class turns them back on.
        privateBtn.setEnabled(false);
        tempBtn.setEnabled(false);

        privateBtn.setOnClickListener(this);
        tempBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        Intent i = getIntent();
        bspId = i.getStringExtra("bspId");
        ownerId = i.getStringExtra("ownerId");

        // One listener object serves as both the success and the error callback.
        CrmApiRequests.getLibDetail(buildParams(), callback, callback);
    }

    /**
     * Field initializers run during construction, before onCreate, so callback is already set when
     * initViews passes it to the request.
     */
    private CapacityResponseListener callback = new CapacityResponseListener(this);

    /**
     * Combines the intent's ownerId and bspId with the stored user name and token; a missing
     * intent extra is put as null.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ownerId", ownerId);

        map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        map.put("bspId", bspId);
        return map;
    }


    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        switch (arg0.getId()) {
            case R.id.radar_cancel_btn:
                finish();
                return;
            case R.id.radar_aginn_private_btn:
                oppType = "6";
                break;
            case R.id.radar_aginn_temp_btn:
                oppType = "5";
                break;
        }
        // Only the two choice buttons reach this point; cancel returns earlier without setting a
        // result, so the caller gets RESULT_CANCELED.
        intent.putExtra("oppType", oppType);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_view_radar_aginn_opp_popup);
        initViews();
    }
}
