/*
 * Click handler for the reset menu's cancel button; it only dismisses the menu.
 */
package com.dortefen.crm.mx.widget;

import android.view.View;

class ResetCancelClickListener implements View.OnClickListener {
    final GesturePasswordResetPopMenu menu;

    ResetCancelClickListener(GesturePasswordResetPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
