/*
 * Relays each scroll position of the shared header scroll view to one row's ExcelHScrollView by
 * smooth-scrolling that row to the same x and y.
 */
package com.dortefen.crm.bi.adapter;

import com.dortefen.crm.view.ExcelHScrollView;

/** 同步滚动监听 **/
class ScrollSyncListener implements ExcelHScrollView.OnScrollChangedListener {
    final PfmDetailAdapter owner;

    ExcelHScrollView view;

    public ScrollSyncListener(PfmDetailAdapter detailAdapter, ExcelHScrollView scrollView) {
        owner = detailAdapter;
        this.view = scrollView;
    }

    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Both coordinates are copied, so the row follows vertical as well as horizontal offsets.
        view.smoothScrollTo(x, y);
    }
}
