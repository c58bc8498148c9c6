/*
 * Click handler for the drawer's user row. It closes the drawers first, then calls viewCurrentUser
 * on the API instance for the menu's context.
 */
package com.dortefen.crm.mx.widget;

import android.view.View;

import com.welbefen.kit.api.MXAPI;

class SlidingMenuUserClickListener implements View.OnClickListener {
    final SlidingMenu menu;

    SlidingMenuUserClickListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        menu.drawerLayout.closeDrawers();
        MXAPI.getInstance(menu.context).viewCurrentUser();
    }
}
