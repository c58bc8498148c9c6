/*
 * Handles a click by starting a new chat through the pop menu's chat manager, passing the menu's
 * context as an Activity, then dismisses the menu.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.view.View;

class NewChatClickListener implements View.OnClickListener {

    final SystemMainTopRightPopMenu menu;

    NewChatClickListener(SystemMainTopRightPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        menu.chatManager.startNewChat((Activity) menu.context);
        menu.dismiss();
    }

}
