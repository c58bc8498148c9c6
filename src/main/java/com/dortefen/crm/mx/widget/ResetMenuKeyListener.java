/*
 * Key handler for the reset menu. If the menu is showing, the menu key dismisses it and consumes
 * the event. Every other key, and the menu key while the menu is hidden, is passed on.
 */
package com.dortefen.crm.mx.widget;

import android.view.KeyEvent;
import android.view.View;

class ResetMenuKeyListener implements View.OnKeyListener {
    final GesturePasswordResetPopMenu menu;

    ResetMenuKeyListener(GesturePasswordResetPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu.isShowing()) {
                    menu.dismiss();
                    return true;
                }
        }
        return false;
    }
}
