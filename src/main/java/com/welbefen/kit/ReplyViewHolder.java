/*
 * Holds the child views of one reply row. ReplyListAdapter stores it as the row's tag, so a
 * recycled row is bound without searching its views again.
 */
package com.welbefen.kit;

import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder
{
	final ReplyListAdapter owner;

	ReplyViewHolder(ReplyListAdapter adapter)
	{
		owner = adapter;
	}

	TextView nameView;

	LinearLayout attachmentsView;

	TextView replyView;
}
