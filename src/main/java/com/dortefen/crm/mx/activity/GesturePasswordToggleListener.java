/*
 * Click handler that starts setting a gesture password. It wipes any stored password for the
 * current login name, then launches the gesture password screen for a result under request code
 * 9901.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.mx.util.CheckboxUtil;

class GesturePasswordToggleListener implements View.OnClickListener {
    final SystemSettingGesturePasswordActivity owner;

    GesturePasswordToggleListener(SystemSettingGesturePasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Because the password is cleared first, the new screen starts with none stored. The
        // owner's onActivityResult enables the setting only when 9901 comes back with RESULT_OK.
        if(CheckboxUtil.hasGesturePassword(owner, owner.loginName)){
            CheckboxUtil.clearGesturePassword(owner, owner.loginName);
        }
        Intent intent = new Intent(owner, GesturePasswordActivity.class);
        owner.startActivityForResult(intent, 9901);
    }
}
