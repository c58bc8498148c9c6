package com.dortefen.crm.so.map;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SoListFragment f;

    ListItemClickListener(SoListFragment pF) {
        f = pF;
    }

    /**
     * Passes the raw list position on to the listener. Clicks are dropped when no listener is set.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (f.listener != null) {
            f.listener.itemSelected(position);
        }
    }
}
