/*
 * Click handler for the circle pop-up menu's poll entry. It calls poll on the menu's CircleManager
 * with the menu's context cast to Activity and a localized label, then dismisses the menu.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.view.View;

import com.dortefen.crm.R;

class CirclePollClickListener implements View.OnClickListener {
    final CircleTopRightPopMenu menu;

    CirclePollClickListener(CircleTopRightPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.circleManager.poll((Activity) menu.context, v.getContext().getResources().getString(R.string.circle_menu_poll));
        menu.dismiss();
    }
}
