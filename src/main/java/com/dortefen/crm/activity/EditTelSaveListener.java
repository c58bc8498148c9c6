/*
 * Checks the company phone before submitting it: trimmed text must be non-empty and pass
 * StringUtils.isPhoneNumber, otherwise a toast explains what is wrong.
 */
package com.dortefen.crm.activity;

import android.text.TextUtils;
import android.view.View;

import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;

class EditTelSaveListener implements View.OnClickListener 
{
	final EditTelActivity activity;

	EditTelSaveListener(EditTelActivity some)
	{
		activity = some;
	}

	@Override
	public void onClick(View view)
	{
		// Trimming first means input of only spaces counts as empty.
		if (!TextUtils.isEmpty(activity.telEdit.getText().toString().trim()))
		{
			if (StringUtils.isPhoneNumber(activity.telEdit.getText().toString()
					.trim()))
			{
				activity.submitTel();
			} else
			{
				AppUtil.showToast(
						activity.getApplicationContext(),
						"请输入正确的固定电话号码, 例如手机号、区号-电话号码", false);
			}
		} else
		{
			AppUtil.showToast(activity.getApplicationContext(), "请输入公司电话", false);
		}
	}
}
