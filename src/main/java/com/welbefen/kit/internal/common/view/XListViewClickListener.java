/*
 * Any click on the view it is attached to starts the XListView's load-more through startLoadMore.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

/**
 * 可拉取的列表控件的单击事件，处理底部自动载入的情况。触发loadmore接口
 *
 */
class XListViewClickListener implements View.OnClickListener {

    final XListView listView;

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }

    XListViewClickListener(XListView listView) {
        this.listView = listView;
    }
}
