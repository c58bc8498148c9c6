/*
 * More-options entry of the popup menu. It first dismisses the popup when present, then asks the
 * activity to show more options for its current message.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageMoreOptionClickListener implements View.OnClickListener {

    final MessageMorePopupClickListener parent;

    MessageMoreOptionClickListener(MessageMorePopupClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        if (parent.activity.popupWindow != null) {

            parent.activity.popupWindow.dismiss();
        }

        parent.activity.messageMoreOption(parent.activity.message);
    }
}
