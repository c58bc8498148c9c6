/*
 * Validates the three password fields of SystemChangePasswordActivity on click. Once they pass, it
 * asks UserService to reset the password and hands the outcome to ChangePasswordCallback.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserService;

class ChangePasswordSubmitListener implements View.OnClickListener {
    final SystemChangePasswordActivity activity;
    ChangePasswordSubmitListener(SystemChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String newPassword = activity.newPasswordInput.getText().toString();
        String confirmPassword = activity.confirmPasswordInput.getText().toString();
        // The checks run in order and stop at the first failure, each showing its own toast. Blank
        // or whitespace-only input counts as empty.
        if ("".equals(oldPassword.trim())) {
            MxKitUtils.showToastText(activity, "请输入旧密码", Toast.LENGTH_SHORT);
        } else if ("".equals(newPassword.trim())) {
            MxKitUtils.showToastText(activity, "请输入新密码", Toast.LENGTH_SHORT);
        } else if (!confirmPassword.trim().equals(newPassword.trim())) {
            MxKitUtils.showToastText(activity, "新密码两次输入不一致", Toast.LENGTH_SHORT);
        } else {
            UserService service = new UserService();
            // The callback receives this listener so it can reach the activity and finish it after
            // a success.
            service.resetPassword(oldPassword, newPassword,
                    new ChangePasswordCallback(this, activity, true, "提示", "正在处理"));

        }
    }

}
