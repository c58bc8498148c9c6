/*
 * Click handler attached to the reset menu's root view, so a tap on the menu background dismisses
 * it.
 */
package com.dortefen.crm.mx.widget;

import android.view.View;

class ResetMenuDismissListener implements View.OnClickListener {
    final GesturePasswordResetPopMenu menu;

    ResetMenuDismissListener(GesturePasswordResetPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
