/*
 * Turns a scanned code's text into company details for IQCNormalActivity. doInBackground clears
 * the activity's shared scan fields and then calls queryCompanyInfo, which may fetch a web page,
 * so that network work stays off the main thread. onPostExecute then copies the non-empty fields
 * into the form, or toasts a failure when no registration number was found.
 */
package com.dortefen.crm.qc.iqc;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortefen.crm.R;

class ScaleResultTask extends AsyncTask<String, Void, String> {
	
	final IQCNormalActivity activity;

	private String scanResult;

	public ScaleResultTask(IQCNormalActivity iqcnormalactivity, String scanResult) {
		super();
		activity = iqcnormalactivity;
		this.scanResult = scanResult;
	}

	@Override
	protected String doInBackground(String... params) {
        // legalPerson is reset so the responsible-person fallback can apply. registrationNo and
        // companyName are reset so values from an earlier scan do not remain.
        activity.registrationNo = "";
        activity.companyName = "";
        activity.legalPerson = "";
        activity.responsiblePersons.clear();
        return activity.queryCompanyInfo(scanResult);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A scan counts as failed whenever the registration number is empty, even if the name or
		// legal person were found.
		if (TextUtils.isEmpty(activity.registrationNo)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.qc_scale_failt), Toast.LENGTH_SHORT).show();
		} else {
			if (!TextUtils.isEmpty(activity.registrationNo)) {
				activity.numberEdit.setText(activity.registrationNo);
			}
			if (!TextUtils.isEmpty(activity.companyName)) {
				activity.corpNameEdit.setText(activity.companyName);
			}
			if (!TextUtils.isEmpty(activity.legalPerson)) {
				activity.legalPersonEdit.setText(activity.legalPerson);
			}
		}
	}
}
