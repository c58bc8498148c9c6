/*
 * Handles the server reply to a company-name update by logging it and returning the edited name to
 * the calling screen.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppLogger;

class EditCompanyNameResponseListener implements ResponseListener
{
	final EditCompanyNameActivity activity;

	EditCompanyNameResponseListener(EditCompanyNameActivity some)
	{
		activity = some;
	}

	public void handleUpdateResponse(String result)
	{
		AppLogger.logDebugTag("UpdateListener", result);
		Intent intent = new Intent();
		
		// The returned name is the trimmed current text of the edit field, not a value read from
		// the response.
		intent.putExtra("company_name", activity.nameEdit.getText()
				.toString().trim());
		
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		
		activity.dismissLoadingDialog();
	}

	@Override
	public void onResponse(Object response)
	{
		handleUpdateResponse((String) response);
	}
}
