/*
 * Closes the company-name editor on back, leaving any typed name unsaved and no result set.
 */
package com.dortefen.crm.activity;

import android.view.View;

class EditCompanyNameBackListener implements View.OnClickListener
{
	final EditCompanyNameActivity activity;

	EditCompanyNameBackListener(EditCompanyNameActivity some)
	{
		activity = some;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
