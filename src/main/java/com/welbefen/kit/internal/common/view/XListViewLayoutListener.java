/*
 * After a global layout, stores the header content's height in the XListView's headerHeight. It
 * then unregisters itself, so the height is recorded only once.
 */
package com.welbefen.kit.internal.common.view;

import android.view.ViewTreeObserver;

/**
 * 可拉取的列表控件的全局布局监听器，布局完成后记录头部控件的高度
 *
 */
class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;

    @Override
    public void onGlobalLayout() {

        listView.headerHeight = listView.headerContent.getHeight();
        // Removing itself stops later layout passes from overwriting headerHeight.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    XListViewLayoutListener(XListView listView) {
        this.listView = listView;
    }
}
