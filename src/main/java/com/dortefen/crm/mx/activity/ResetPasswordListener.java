/*
 * Click handler that opens the gesture password screen with is_reset_password set to true. It uses
 * startActivity, so the owner's onActivityResult never sees the outcome and the on/off rows stay
 * as they are.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.view.View;

class ResetPasswordListener implements View.OnClickListener {
    final SystemSettingGesturePasswordActivity owner;

    ResetPasswordListener(SystemSettingGesturePasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, GesturePasswordActivity.class);
        intent.putExtra("is_reset_password", true);
        owner.startActivity(intent);
    }
}
