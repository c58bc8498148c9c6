/*
 * Handles the server reply to a company phone update: logs it, returns the trimmed phone text
 * under company_tel with RESULT_OK, then closes the screen.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppLogger;

class EditTelResponseListener implements ResponseListener
{
	final EditTelActivity activity;

	EditTelResponseListener(EditTelActivity some)
	{
	    this.activity = some;
	}

	public void handleUpdateResponse(String result)
	{
		AppLogger.logDebugTag("UpdateListener", result);
		Intent intent = new Intent();
		// The value comes from the edit field, not from the response.
		intent.putExtra("company_tel", this.activity.telEdit.getText().toString().trim());
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
		this.activity.dismissLoadingDialog();
	}

	@Override
	public void onResponse(Object response)
	{
		handleUpdateResponse((String)response);
	}
}
