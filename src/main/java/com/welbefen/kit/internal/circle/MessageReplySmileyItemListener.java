/*
 * Handles taps in the smiley grid of the reply editor by editing the text at the cursor. The
 * delete item removes a whole smiley or one character before the cursor, and any other item
 * inserts its smiley span.
 */
package com.welbefen.kit.internal.circle;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;

class MessageReplySmileyItemListener implements AdapterView.OnItemClickListener {

    final MessageReplyActivity activity;

    MessageReplySmileyItemListener(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Items come from the adapter of currentPage, so that field must match the page being
        // shown.
        ConversationSmiley item = (ConversationSmiley) activity.smileyAdapters.get(activity.currentPage).getItem(position);
        int index = activity.editText.getSelectionStart();

        if (item.getImageID() == R.drawable.mx_del_btn) {

            String str = activity.editText.getText().toString();
            // At index 0 there is nothing before the cursor, so the delete item changes nothing.
            if (index > 0) {
                // start of the smiley that ends at the cursor, or -1 when there is none
                int len = SmileyManager.getInstance(activity).findLastSmileyStart(str.substring(0, index));
                // If the text before the cursor at 6 ends with a smiley starting at 2, characters
                // 2 to 6 are deleted; with -1 only the character at 5 goes.
                if (len != -1) {
                    activity.editText.getText().delete(len, index);
                } else {
                    activity.editText.getText().delete(index - 1, index);
                }
            }
        } else {
            // An item with an empty or null key inserts nothing.
            if (TextUtils.isEmpty(item.getKey()))
                return;
            SpannableString ss = SmileyManager.getInstance(activity).buildSmileySpan(activity, item.getImageID(), item.getKey());
            activity.editText.getText().insert(index, ss);
        }
    }
}
