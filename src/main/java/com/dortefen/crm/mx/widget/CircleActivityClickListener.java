/*
 * Click handler for the circle pop-up menu's activity entry. It asks the menu's CircleManager to
 * set up an activity, passing the menu's context cast to Activity and a localized label, then
 * dismisses the menu.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.view.View;

import com.dortefen.crm.R;

class CircleActivityClickListener implements View.OnClickListener {
    final CircleTopRightPopMenu menu;

    CircleActivityClickListener(CircleTopRightPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.circleManager.setupActivity((Activity) menu.context, v.getContext().getResources().getString(R.string.circle_menu_activity));
        menu.dismiss();
    }
}
