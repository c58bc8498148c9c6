/*
 * Click listener for the trend icon of one child row. It captures the row's group and child
 * positions when the row is bound and passes them to the adapter's callback.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

class ChildIconClickListener implements View.OnClickListener {
    final OrgExpandableAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildIconClickListener(OrgExpandableAdapter orgExpandableAdapter, int group, int child) {
        adapter = orgExpandableAdapter;
        groupPosition = group;
        childPosition = child;
    }

    @Override
    public void onClick(View v) {
        // When no callback is set, the click does nothing.
        if (adapter.callback != null) {
            adapter.callback.onTrendClick(groupPosition, childPosition);
        }
    }
}
