package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;

import java.util.HashMap;

/**
 * Adds a contact to the client of the opportunity in the "baseinfo" extra: a name and at least
 * one phone number, and an e-mail address. The saved contact goes back in the "contact" extra.
 */
public class AddContactActivity extends BaseActivity implements ErrorListener, ResponseListener<String> {

	BaseInfo baseInfo;
	EditText nameEdit;
	EditText telephoneEdit;
	EditText mobileEdit;
	EditText emailEdit;
	private Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseinfo");
		getTitleBar().setTitleText("添加联系人");
		getTitleBar().setLeftBtnListener(new AddContactFinishListener(this));
		setCRMContentView(R.layout.add_contact);
		nameEdit = (EditText) findViewById(R.id.add_contact_name_et);
		telephoneEdit = (EditText) findViewById(R.id.add_contact_tel_et);
		mobileEdit = (EditText) findViewById(R.id.add_contact_mobile_et);
		emailEdit = (EditText) findViewById(R.id.add_contact_email_et);
		findViewById(R.id.add_contact_save_btn).setOnClickListener(new AddContactClickListener(this));
	}

	/** Shows a toast for the first bad field. */
	boolean checkInput() {
		String telephone = telephoneEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			AppUtil.showToast(this, "联系人不能为空", false);
			return false;
		}
		if (TextUtils.isEmpty(telephone) && TextUtils.isEmpty(mobile)) {
			AppUtil.showToast(this, "请至少填写一个电话", false);
			return false;
		}
		if ((!TextUtils.isEmpty(telephone) && !StringUtils.isPhoneNumber(telephone))
				|| (!TextUtils.isEmpty(mobile) && !StringUtils.isPhoneNumber(mobile))) {
			AppUtil.showToast(this, "请输入正确的电话号码。例如：手机号、区号-座机", false);
			return false;
		}
		return true;
	}

	void saveContact() {
		contact = new Contact(nameEdit.getText().toString().trim(), telephoneEdit.getText().toString().trim(),
				mobileEdit.getText().toString().trim(), emailEdit.getText().toString().trim());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		if (baseInfo != null) {
			params.put("opportunityId", baseInfo.getOpportunityId());
			params.put("customerId", baseInfo.getCustomerId());
		}
		params.put("contactFullName", contact.getContactFullName());
		params.put("telephone", contact.getTelephone());
		params.put("mobilePhone", contact.getMobilePhone());
		params.put("emailAddress", contact.getEmailAddress());
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.addOpportunityContact(params, this, this);
	}

	@Override
	public void onResponse(String response) {
		dismissLoadingDialog();
		Intent data = new Intent();
		data.putExtra("contact", contact);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.handleError(error);
	}
}
