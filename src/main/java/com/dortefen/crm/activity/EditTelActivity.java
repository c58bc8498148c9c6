/*
 * Lets the user edit a customer's telephone and save it through the updateCustomerInfo request.
 * onCreate reads a BaseInfo from the "baseinfo" extra, sets up the title bar with save and back
 * listeners, and prefills the edit field with the current telephone. submitTel shows a loading
 * dialog and sends the edited telephone, with the name, id and type copied unchanged from
 * BaseInfo. On error the dialog is dismissed and the error is passed to the inherited callback.
 */
package com.dortefen.crm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.MisTitleBar;

import java.util.HashMap;

public class EditTelActivity extends BaseActivity implements com.dortefen.crm.http.volley.ErrorListener{
    EditText telEdit;
    private BaseInfo baseInfo;

    /**
     * 方法描述：初始化头
     */
    private void initTitleBar() {
        MisTitleBar mTitleBar = getTitleBar();
        mTitleBar.setRightTxtBtnVisiable(true);
        mTitleBar.setRightBtnTxt("保存");
        mTitleBar.setRightTxtBtnListener(new EditTelSaveListener(this));
        mTitleBar.setLeftBtnListener(new EditTelBackListener(this));
        mTitleBar.setTitleText("公司电话");
    }
    
    /**
     * 方法描述：提交公司电话请求
     */
    final void submitTel() {
        // The dialog is dismissed in onErrorResponse when the request fails.
        showLoadingDialog(getResources().getString(R.string.submiting_message));
        CrmApiRequests.updateCustomerInfo(buildParams(), new EditTelResponseListener(this), this);
    }

    /**
     * 方法描述：提交公司电话请求数据
     * 
     * @return HashMap<String,String>
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(
                "token",
                PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put(
                "ownerId",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put(
                "userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        // The telephone key is sent only when the trimmed text is non-empty. Input " 123 " sends
        // "123", while all-blank input leaves the key out.
        if(!TextUtils.isEmpty(telEdit.getText().toString().trim())){
            params.put("telephone", telEdit.getText().toString().trim());
        }
        // Customer id, name and type are taken from the BaseInfo passed in, so only the telephone
        // is edited by this request.
        params.put("customerId", baseInfo.getCustomerId());
        params.put("name", baseInfo.getCustomerName());
        params.put("custTypeId", baseInfo.getCustTypeId());
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_crm_edit_tel);
        baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseinfo");
        initTitleBar();
        telEdit = (EditText) this.findViewById(R.id.com_tel_edit);
        // Only null is checked here, so an empty telephone string is still set into the field.
        if (baseInfo.getTelephone()!=null) {
            telEdit.setText(baseInfo.getTelephone() + "");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the dialog opened by submitTel, then passes the error on; the screen stays open.
        dismissLoadingDialog();
        this.callback.handleError(error);
    }
}
