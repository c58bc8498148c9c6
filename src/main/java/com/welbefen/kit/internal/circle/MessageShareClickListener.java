/*
 * Share entry of the popup menu. It asks the detail activity to share its current message, then
 * dismisses the popup when one exists.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageShareClickListener implements View.OnClickListener {

    final MessageMorePopupClickListener parent;

    MessageShareClickListener(MessageMorePopupClickListener parent) {

        this.parent = parent;

    }

    @Override
    public void onClick(View view) {

        parent.activity.messageShare(parent.activity.message);

        if (parent.activity.popupWindow != null) {
            parent.activity.popupWindow.dismiss();
        }

    }
}
