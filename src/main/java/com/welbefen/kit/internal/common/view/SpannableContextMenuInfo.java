/*
 * Context-menu info that gives menu handlers the long-pressed view, already cast to
 * SpannableTextView.
 */
package com.welbefen.kit.internal.common.view;

import android.view.ContextMenu;
import android.view.View;

/**
 * 控件菜单类
 *
 */
public class SpannableContextMenuInfo implements ContextMenu.ContextMenuInfo {

    /** 长点击的控件对象 */
    public SpannableTextView spannableView;

    /**
     * 控件菜单类构造函数
     *
     * @param spannableView
     *            长点击的控件对象
     */
    public SpannableContextMenuInfo(View spannableView) {

        // Passing any other view type makes this cast throw ClassCastException.
        this.spannableView = (SpannableTextView) spannableView;
    }
}
