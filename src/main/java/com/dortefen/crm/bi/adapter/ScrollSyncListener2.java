/*
 * Scroll listener that copies a reported scroll offset onto one other horizontal scroll view, so
 * the two views stay at the same offset.
 */
package com.dortefen.crm.bi.adapter;

import com.dortefen.crm.view.ExcelHScrollView;
import com.dortefen.crm.view.ExcelHScrollView.OnScrollChangedListener;

class ScrollSyncListener2 implements OnScrollChangedListener {
    final SaleDetailAdapter owner;
    ExcelHScrollView scrollView;

    public ScrollSyncListener2(SaleDetailAdapter adapter,
                               ExcelHScrollView view) {
        owner = adapter;
        scrollView = view;
    }

    // Moves the attached view to the reported scroll position.
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // smoothScrollTo animates to the new offset; the old coordinates are not used.
        this.scrollView.smoothScrollTo(x, y);
    }
}
