package com.welbefen.kit.internal.common.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * 可拉伸列表的滚动监听器
 *
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {

    /**
     * 附加头部控件
     *
     * @param headerView
     *            头部控件
     */
    void attachHeader(View headerView);

}
