/*
 * Click handler that opens the gesture password reset pop-up menu on the owning gesture password
 * screen, anchored to the bottom of that screen's operation layout.
 */
package com.dortefen.crm.mx.activity;

import android.view.Gravity;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.widget.GesturePasswordResetPopMenu;

class GesturePasswordMenuClickListener implements View.OnClickListener {
    final GesturePasswordActivity owner;

    GesturePasswordMenuClickListener(GesturePasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A new menu is built on every click and stored in the owner's field, replacing any
        // reference held there before.
        owner.resetPopMenu = new GesturePasswordResetPopMenu(owner);
        if (!owner.resetPopMenu.isShowing()) {
            owner.resetPopMenu.showAtLocation((View) owner.findViewById(R.id.operation_layout), Gravity.BOTTOM, 0, 0);
        }
    }
}
