/*
 * Validates the company name before submitting it, showing a dialog and stopping at the first
 * failed check.
 */
package com.dortefen.crm.activity;

import android.text.TextUtils;
import android.view.View;

import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

class EditCompanyNameSaveListener implements View.OnClickListener 
{
	final EditCompanyNameActivity activity;

	EditCompanyNameSaveListener(EditCompanyNameActivity some)
	{
		activity = some;
	}

	@Override
	public void onClick(View view)
	{
		if (TextUtils.isEmpty(activity.nameEdit.getText().toString()))
		{
			SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setTitle("温馨提示").setMessage("公司名称不能为空").show();
			return;
		}
		// Any space character rejects the name, so a name of only spaces, which passes the empty
		// check above, is caught here; for example "A B" is refused.
		if (activity.nameEdit.getText().toString().contains(" "))
		{
			SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setTitle("温馨提示").setMessage("公司名称不能包含空格，请核对后输入!").show();
			return;
		}
		activity.submitCompanyName();
	}
}
