/*
 * Handles taps in the smiley grid by editing the message field at the cursor. The delete key
 * removes the smiley or the single character before the cursor, and any other smiley with a key is
 * inserted as a span.
 */
package com.welbefen.kit.internal.im;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R;
import com.welbefen.kit.SmileyGridAdapter;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;

class SmileyItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationActivity activity;

    SmileyItemClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SmileyPageListener sets smileyPageIndex to the pager position minus one, so pager page 1
        // maps to adapter 0.
        SmileyGridAdapter adapter = activity.smileyAdapters.get(activity.smileyPageIndex);
        ConversationSmiley item = (ConversationSmiley) adapter.getItem(position);

        final int start = activity.messageEditText.getSelectionStart();

        if (item.getImageID() == R.drawable.mx_del_btn) {
            // 删除按钮
            String msg = activity.messageEditText.getText().toString();
            // For example, with the cursor at 9: if findSmileyStart on the first 9 characters
            // returns 2, range 2–9 is deleted; if it returns -1, only the character at 8 is
            // deleted. With the cursor at 0 nothing is deleted.
            if (start > 0) {
                int indexS = SmileyManager.getInstance(activity).findSmileyStart(msg.substring(0, start));
                if (indexS != -1) {
                    activity.messageEditText.getText().delete(indexS, start);
                } else {
                    activity.messageEditText.getText().delete(start - 1, start);
                }
            }
        } else if (!TextUtils.isEmpty(item.getKey())) {
            SpannableString ss = SmileyManager.getInstance(activity).getSmileySpan(activity, item.getImageID(), item.getKey());
            activity.messageEditText.getText().insert(start, ss);
        }
    }
}
