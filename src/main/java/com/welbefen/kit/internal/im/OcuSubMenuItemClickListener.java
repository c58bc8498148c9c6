/*
 * Handles a tap on a submenu entry of an OCU menu button. The tapped position picks an entry from
 * the parent menu's subMenus, and its menu_type selects the action as for top-level buttons. The
 * submenu is hidden afterward.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.im.ConversationOcuMenu;
import com.welbefen.kit.ui.widget.OcuMenuView;

class OcuSubMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationActivity activity;
    private ConversationOcuMenu menu;
    private OcuMenuView subMenuView;

    public OcuSubMenuItemClickListener(ConversationActivity conversationActivity, ConversationOcuMenu conversationOcuMenu, OcuMenuView ocuMenuView) {
        this.activity = conversationActivity;
        this.menu = conversationOcuMenu;
        this.subMenuView = ocuMenuView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter position indexes getSubMenus() directly, so the adapter has to list submenus
        // in the same order.
        ConversationOcuMenu conversationOcuMenu = this.menu.getSubMenus().get(i);
        int menu_type = conversationOcuMenu.getMenu_type();
        // Only types 3, 1 and 2 act here; type 0 and unknown types only hide the submenu.
        if (menu_type == 3) {
            if (conversationOcuMenu.getContent() != null) {
                if (this.activity.footerSwitchToInput != null) {
                    this.activity.footerSwitchToInput.performClick();
                }
                if (this.activity.messageEditText != null) {
                    this.activity.messageEditText.setText("");
                    this.activity.messageEditText.setText(conversationOcuMenu.getContent());
                    this.activity.messageEditText.setSelection(conversationOcuMenu.getContent().length());
                }
            }
        } else if (menu_type == 1) {
            this.activity.openOcuMenuContent(conversationOcuMenu);
        } else if (menu_type == 2) {
            this.activity.requestOcuSubmenu(conversationOcuMenu);
        }
        // Hiding runs after every tap, including type 3 with null content.
        this.subMenuView.hideSubMenu();
    }
}
