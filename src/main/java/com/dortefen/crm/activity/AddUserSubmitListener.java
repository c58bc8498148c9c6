/*
 * Click handler that submits a new user only after checking that the name field holds more than
 * whitespace.
 */
package com.dortefen.crm.activity;

import android.text.TextUtils;
import android.view.View;

import com.dortefen.crm.util.AppUtil;

class AddUserSubmitListener implements View.OnClickListener {
    final AddUserActivity activity;

    AddUserSubmitListener(AddUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // validate
        if (!TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
            activity.submitUser();
        } else {
            // The name is trimmed before the check, so a name of only spaces such as "   " counts
            // as empty and shows this toast.
            AppUtil.showToast(activity.getApplicationContext(), "请输入用户名", false);
        }
    }
}
