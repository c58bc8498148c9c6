package com.welbefen.kit.internal.common.view;

import android.view.ContextMenu;
import android.view.View;

/**
 * 上下文菜单包装器
 * 用于包装上下文菜单监听器，在创建上下文菜单时压制链接点击
 */
class ContextMenuWrapper implements View.OnCreateContextMenuListener {
    /** SpannableTextView 视图引用 */
    final SpannableTextView view;
    /** 原始上下文菜单监听器 */
    final View.OnCreateContextMenuListener listener;

    /**
     * 构造函数
     * @param view      SpannableTextView 视图
     * @param listener 原始上下文菜单监听器
     */
    ContextMenuWrapper(SpannableTextView view, View.OnCreateContextMenuListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * 创建上下文菜单时的回调
     * 设置 suppressLinkClick 为 true 以阻止链接点击事件
     * @param menu      上下文菜单
     * @param v        视图
     * @param menuInfo 菜单信息
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Set even when no listener is wrapped. The next link click is then skipped and clears the
        // flag.
        SpannableTextView.suppressLinkClick = true;
        if (listener != null) {
            listener.onCreateContextMenu(menu, v, menuInfo);
        }
    }
}
