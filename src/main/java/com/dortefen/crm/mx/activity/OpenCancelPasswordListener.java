/*
 * Click handler that opens the gesture password screen with is_cancel_password set to true and
 * waits for a result under request code 9902. The owner handles a RESULT_OK there by disabling the
 * gesture password.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.view.View;

class OpenCancelPasswordListener implements View.OnClickListener {
    final SystemSettingGesturePasswordActivity owner;

    OpenCancelPasswordListener(SystemSettingGesturePasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, GesturePasswordActivity.class);
        intent.putExtra("is_cancel_password", true);
        owner.startActivityForResult(intent, 9902);
    }
}
