/*
 * Click handler for the circle pop-up menu's send-text entry. It calls startSendText on the menu's
 * CircleManager with the menu's context cast to Activity and a localized label, then dismisses the
 * menu.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.view.View;

import com.dortefen.crm.R;

class CircleSendTextClickListener implements View.OnClickListener {
    final CircleTopRightPopMenu menu;

    CircleSendTextClickListener(CircleTopRightPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.circleManager.startSendText((Activity) menu.context, v.getContext().getResources().getString(R.string.circle_menu_send_text));
        menu.dismiss();
    }
}
