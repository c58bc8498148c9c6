/*
 * Click handler for a child row's trend icon. It keeps the group and child positions it was built
 * with and reports them to the adapter's child click callback.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final OrgExpandableAdapter2 adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildClickListener(OrgExpandableAdapter2 adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        // The callback is read when the click happens, not when the row is bound. If none has been
        // registered the click is ignored.
        if (adapter.childClickCallback != null) {
            adapter.childClickCallback.onTrendClick(groupPosition, childPosition);
        }
    }
}
