/*
 * Lets the user edit a customer's name and save it through the updateCustomerInfo request.
 * onCreate reads a BaseInfo from the "baseinfo" extra, sets up the title bar with save and back
 * listeners, and prefills the edit field with the current name. submitCompanyName shows a loading
 * dialog and sends the edited name, with the other customer fields copied unchanged from BaseInfo.
 * On error the dialog is dismissed and the error is passed to the inherited callback.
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

public class EditCompanyNameActivity extends BaseActivity implements com.dortefen.crm.http.volley.ErrorListener {
    EditText nameEdit;
    private BaseInfo baseInfo;

    /**
     * 方法描述：初始化头
     */
    private void initTitleBar() {
        MisTitleBar mTitleBar = getTitleBar();
        mTitleBar.setRightTxtBtnVisiable(true);
        mTitleBar.setRightBtnTxt("保存");
        mTitleBar.setRightTxtBtnListener(new EditCompanyNameSaveListener(this));
        mTitleBar.setLeftBtnListener(new EditCompanyNameBackListener(this));
        mTitleBar.setTitleText("公司名称");
    }

    /**
     * 方法描述：提交公司名称请求
     */
    final void submitCompanyName() {
        // The dialog is dismissed in onErrorResponse when the request fails.
        showLoadingDialog(getResources().getString(R.string.submiting_message));
        CrmApiRequests.updateCustomerInfo(buildParams(), new EditCompanyNameResponseListener(this), this);
    }

    /**
     * 方法描述：提交公司名称请求数据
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
        // The name key is sent only when the trimmed text is non-empty. Input "  X  " sends "X",
        // while all-blank input leaves the key out of the request.
        if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            params.put("name", nameEdit.getText().toString().trim());
        }
        // Customer id, telephone and type are taken from the BaseInfo passed in, so only the name
        // is edited by this request.
        params.put("customerId", baseInfo.getCustomerId());
        params.put("telephone", baseInfo.getTelephone());
        params.put("custTypeId", baseInfo.getCustTypeId());
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_crm_edit_company_name);
        // baseInfo must be read before the field is prefilled and before any submit builds params
        // from it.
        baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseinfo");
        initTitleBar();
        nameEdit = (EditText) this.findViewById(R.id.com_name_edit);
        // The field is prefilled only when the current name is non-empty.
        if (!TextUtils.isEmpty(baseInfo.getCustomerName())) {
        	nameEdit.setText(baseInfo.getCustomerName() + "");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the dialog opened by submitCompanyName, then passes the error on; the screen
        // stays open.
        dismissLoadingDialog();
        this.callback.handleError(error);
    }
}
