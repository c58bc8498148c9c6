/*
 * Relays adapter data events to HorizontalListView. A change sets dataChanged under the view's
 * lock, and invalidation calls reset. Both then redraw and request a new layout.
 */
package com.welbefen.kit.internal.common.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView owner;

    @Override
    public void onChanged() {
        // Same monitor that onScroll holds when it changes nextX.
        synchronized (owner) {
            owner.dataChanged = true;
        }
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        owner.reset();
        owner.invalidate();
        owner.requestLayout();
    }

    HorizontalDataObserver(HorizontalListView horizontallistview) {
        super();
        owner = horizontallistview;
    }
}
