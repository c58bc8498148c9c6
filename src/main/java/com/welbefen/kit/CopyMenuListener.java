/*
 * Context-menu builder for TextMessageItem's full text view. It adds a single item with id 0 in
 * group NONE, labelled "复制", and does not handle the selection itself.
 */
package com.welbefen.kit;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

class CopyMenuListener implements View.OnCreateContextMenuListener {
	private final TextMessageItem owner;

	CopyMenuListener(TextMessageItem textMessageItem) {
		this.owner = textMessageItem;
	}

	public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
		contextMenu.add(Menu.NONE, 0, 0, "复制");
	}
}
