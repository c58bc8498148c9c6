/*
 * Tab listener that maps the tab position onto NetworkListType by declaration order. It makes that
 * type current and loads its list.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.util.NetworkListType;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;

class NetListTypeSelectListener implements OnTabSelectedListener {
    final NetListActivity activity;

    NetListTypeSelectListener(NetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(View tab, int position) {
        // Position 0 selects the first constant. A position past the last constant throws an
        // ArrayIndexOutOfBoundsException.
        NetworkListType listType = NetworkListType.values()[position];
        activity.currentType = listType;
        activity.loadCurrentList();
    }

}
