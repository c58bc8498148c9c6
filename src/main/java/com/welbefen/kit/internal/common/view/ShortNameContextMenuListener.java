/*
 * Supplies a context menu with one "复制" item, id 0 in group 0. Choosing it goes through Android's
 * usual context item callback, not through this class.
 */
package com.welbefen.kit.internal.common.view;

import android.view.ContextMenu;
import android.view.View;

/**
 * 提供“复制”菜单项的上下文菜单监听器
 */
class ShortNameContextMenuListener implements View.OnCreateContextMenuListener {

    final MessageReply reply;

    ShortNameContextMenuListener(MessageReply reply) {

        this.reply = reply;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        menu.add(0, 0, 0, "复制");
    }

}
