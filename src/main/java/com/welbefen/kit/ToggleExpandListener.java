/*
 * Click handler on the full-text button, wired by ExpandLayoutListener only for text over three
 * lines. Each click swaps the full and short views, sets the label to "收起" when expanded or "全文"
 * when collapsed, and flips TextMessageItem.expanded.
 */
package com.welbefen.kit;

import android.view.View;

class ToggleExpandListener implements View.OnClickListener {
	private final ExpandLayoutListener parent;

	ToggleExpandListener(ExpandLayoutListener expandLayoutListener) {
		this.parent = expandLayoutListener;
	}

	public void onClick(View view) {
		if (parent.owner.expanded) {
			// Collapse content
			parent.owner.contentView.setVisibility(View.GONE);
			parent.owner.shortContentView.setVisibility(View.VISIBLE);
			parent.owner.fullTextButton.setText("全文");
		} else {
			// Expand content
			parent.owner.contentView.setVisibility(View.VISIBLE);
			parent.owner.shortContentView.setVisibility(View.GONE);
			parent.owner.fullTextButton.setText("收起");
		}
		parent.owner.expanded = !parent.owner.expanded;
	}
}
