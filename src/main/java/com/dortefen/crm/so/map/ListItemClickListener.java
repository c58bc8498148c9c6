/*
 * Forwards a tap on a row of the fragment's list to the fragment's listener as itemSelected with
 * the row position, and does nothing while no listener is set.
 */
package com.dortefen.crm.so.map;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SoListFragment fragment;

    ListItemClickListener(SoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.itemSelected(position);
        }
    }
}
