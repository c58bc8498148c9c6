/*
 * Click handler for a top-level OCU menu button that acts on menu_type. Type 0 expands the
 * button's submenu, 1 opens the menu's content through the activity, 2 asks the activity for its
 * submenu, and 3 puts the menu's text into the message box. Other types are ignored.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

import com.welbefen.kit.internal.common.bean.im.ConversationOcuMenu;
import com.welbefen.kit.ui.widget.OcuMenuView;

class OcuMenuClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    private ConversationOcuMenu menu;

    OcuMenuClickListener(ConversationActivity conversationActivity, ConversationOcuMenu conversationOcuMenu) {
        this.activity = conversationActivity;
        this.menu = conversationOcuMenu;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.menu.getMenu_type()) {
            case 0:
                ((OcuMenuView) view).showSubMenu();
                return;
            case 1:
                this.activity.openOcuMenuContent(this.menu);
                return;
            case 2:
                this.activity.requestOcuSubmenu(this.menu);
                return;
            case 3:
                // A null content makes type 3 do nothing.
                if (this.menu.getContent() != null) {
                    if (this.activity.footerSwitchToInput != null) {
                        // The footer switch is clicked first to bring up the text input, then the
                        // box is filled.
                        this.activity.footerSwitchToInput.performClick();
                    }
                    if (this.activity.messageEditText != null) {
                        // Clearing first and then placing the cursor at the content length, e.g. 5
                        // for "hello", leaves only the menu text with the cursor at its end.
                        this.activity.messageEditText.setText("");
                        this.activity.messageEditText.setText(this.menu.getContent());
                        this.activity.messageEditText.setSelection(this.menu.getContent().length());
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
