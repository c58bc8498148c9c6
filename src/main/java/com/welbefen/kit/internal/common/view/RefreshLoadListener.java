package com.welbefen.kit.internal.common.view;

/**
 * 刷新和加载更多的回调接口
 *
 */
public interface RefreshLoadListener {

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 列表拉到底部，触发加载更多回调
     */
    void onLoadMore();
}
