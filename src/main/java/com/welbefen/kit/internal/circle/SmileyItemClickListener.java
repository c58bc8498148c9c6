/*
 * Edits the message input when a smiley cell is tapped. The delete cell removes the whole smiley
 * before the cursor, or one character if no smiley is found. Any other cell with a non-empty key
 * inserts its smiley as a span at the cursor.
 */
package com.welbefen.kit.internal.circle;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welbefen.kit.R;
import com.welbefen.kit.SmileyManager;
import com.welbefen.kit.internal.common.bean.im.ConversationSmiley;

class SmileyItemClickListener implements OnItemClickListener {
	final NewMessageTextActivity activity;

	SmileyItemClickListener(NewMessageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int cursor = activity.messageInput.getSelectionStart();
		// The tapped item comes from the adapter of the current smiley page, not from the parent
		// view.
		ConversationSmiley smiley = (ConversationSmiley) activity.smileyAdapters
				.get(activity.currentPage).getItem(position);
		if (smiley.getImageID() == R.drawable.mx_del_btn) {
			String content = activity.messageInput.getText().toString();
			// With the cursor at 0 there is nothing before it, so delete does nothing.
			if (cursor > 0) {
				// start of the smiley in front of the cursor, -1 if there is none
				int end = SmileyManager.getInstance(activity).findLastSmileyStart(content.substring(0, cursor));
				// For example, with the cursor at 9 and a smiley starting at 5, characters 5 to 9
				// go. Otherwise only the character at 8 is removed.
				if (end != -1)
					activity.messageInput.getText().delete(end, cursor);
				else
					activity.messageInput.getText().delete(cursor - 1, cursor);
			}
		} else if (!TextUtils.isEmpty(smiley.getKey())) {
			SpannableString smileyText = SmileyManager.getInstance(activity).createSmileySpan(activity,
					smiley.getImageID(), smiley.getKey());
			activity.messageInput.getText().insert(cursor, smileyText);
		}
	}
}
