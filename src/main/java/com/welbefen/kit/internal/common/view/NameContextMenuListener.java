package com.welbefen.kit.internal.common.view;

import android.view.ContextMenu;
import android.view.View;

/**
 * 提供“复制”菜单项的上下文菜单监听器
 */
class NameContextMenuListener implements View.OnCreateContextMenuListener {

    final MessageReply reply; // 信息回复组件引用

    NameContextMenuListener(MessageReply reply) {

        this.reply = reply;
    }

    /**
     * 创建上下文菜单
     *
     * @param menu   上下文菜单
     * @param v      长按的视图
     * @param menuInfo 上下文菜单信息
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Adds one "copy" item with group 0, id 0 and order 0. A selection handler sees it as id
        // 0.
        menu.add(0, 0, 0, "复制");
    }

}
