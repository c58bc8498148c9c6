/*
 * Click handler for the reset menu's relogin button. It calls relogin on the owning
 * GesturePasswordActivity, then dismisses the menu.
 */
package com.dortefen.crm.mx.widget;

import android.view.View;

import com.dortefen.crm.mx.activity.GesturePasswordActivity;

class ResetReloginClickListener implements View.OnClickListener {
    final GesturePasswordResetPopMenu menu;

    ResetReloginClickListener(GesturePasswordResetPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ((GesturePasswordActivity) menu.context).relogin(false, true);
        menu.dismiss();
    }
}
