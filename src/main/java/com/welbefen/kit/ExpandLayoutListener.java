/*
 * Registered on the full content view through setLayoutListener to choose between the full view
 * and a collapsed short view. It unregisters itself, then checks the line count. Over three lines,
 * it shows the short view, posts the button reveal and wires ToggleExpandListener. Otherwise it
 * hides the short view and posts HideHintRunnable.
 */
package com.welbefen.kit;

import android.view.View;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.circle.WBTextBodyPO;
import com.welbefen.kit.internal.common.view.TextClickListener;

class ExpandLayoutListener implements TextClickListener {
	private final WBTextBodyPO textBody;
	final TextMessageItem owner;

	ExpandLayoutListener(TextMessageItem textMessageItem, WBTextBodyPO textBody) {
		this.owner = textMessageItem;
		this.textBody = textBody;
	}

	public void onTextClick(android.widget.TextView textView) {
		// Removing itself first stops a later callback from repeating the check.
		owner.contentView.removeLayoutListener(this);
		if (owner.contentView.getLineCount() > 3) {
			owner.contentView.setVisibility(View.GONE); // Hides the Detail Text
			owner.shortContentView.setVisibility(View.VISIBLE);
			owner.handler.post(new ExpandHintRunnable(this));

			owner.fullTextButton.setOnClickListener(new ToggleExpandListener(this));
		} else {
			// With three lines or fewer, the full view shows unless the rich text is empty, in
			// which case both views are hidden.
			if (textBody.getRich().equals("")) {
				owner.contentView.setVisibility(View.GONE);
				owner.shortContentView.setVisibility(View.GONE);
			} else {
				owner.contentView.setVisibility(View.VISIBLE);
				owner.shortContentView.setVisibility(View.GONE);
			}

			owner.handler.post(new HideHintRunnable(this));
		}
	}
}
