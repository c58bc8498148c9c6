/*
 * Clears the list view's cached floating group view whenever its adapter's data changes or is
 * invalidated, so that the header is built again from the current data.
 */
package com.dortefen.crm.bi.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final FloatingGroupExpandableListView listView;

    AdapterDataObserver(FloatingGroupExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.floatingGroupView = null;
    }

    @Override
    public void onInvalidated() {
        listView.floatingGroupView = null;
    }

}
