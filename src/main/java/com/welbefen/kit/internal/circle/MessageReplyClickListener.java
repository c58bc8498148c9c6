/*
 * Reply entry of the popup menu. It opens the reply editor for the current message, passing the
 * message's item id as a string and its group under send_group_key, with request code 2. It then
 * dismisses the popup.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

class MessageReplyClickListener implements View.OnClickListener {

    final MessageMorePopupClickListener parent;

    MessageReplyClickListener(MessageMorePopupClickListener parent) {

        this.parent = parent;

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(parent.activity, MessageReplyActivity.class);
        intent.putExtra("replied_to_id", String.valueOf(parent.activity.message.getMessageItemPO().getId()));
        intent.putExtra("send_group_key", parent.activity.message.getGroupPO());
        parent.activity.startActivityForResult(intent, 2);

        if (parent.activity.popupWindow != null) {
            parent.activity.popupWindow.dismiss();
        }

    }
}
