/*
 * Closes the phone-number editor on back without submitting or setting a result.
 */
package com.dortefen.crm.activity;

import android.view.View;

class EditTelBackListener implements View.OnClickListener 
{
	final EditTelActivity activity;

	EditTelBackListener(EditTelActivity some)
	{
		activity = some;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.finish();
	}
}
