/*
 * Turns a menu row click into the popup's item text at that position and forwards it to the
 * popup's callback, which must already be set.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {

    final TitleMenuPopup menu;

    MenuItemClickListener2(TitleMenuPopup popup) {
        this.menu = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.callback.onMenuItemClick(view, menu.items.get(position), position);
    }

}
