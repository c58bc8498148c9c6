/*
 * Holds the name label and delete button of one topic row. TopicAttachmentAdapter stores it as the
 * row's tag and reads it back when the row is recycled.
 */
package com.welbefen.kit;

import android.widget.Button;
import android.widget.TextView;

class TopicViewHolder
{
	final TopicAttachmentAdapter owner;

	TopicViewHolder(TopicAttachmentAdapter adapter)
	{
		owner = adapter;
	}

	TextView nameView;

	Button deleteButton;
}
