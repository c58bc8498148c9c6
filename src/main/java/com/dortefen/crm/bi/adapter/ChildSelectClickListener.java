/*
 * Click handler set on a child row's header when that child has no sub-organizations. It forwards
 * the stored group and child positions to the adapter's child select callback.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

class ChildSelectClickListener implements View.OnClickListener {
    final OrgExpandableAdapter2 adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildSelectClickListener(OrgExpandableAdapter2 adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        // Nothing happens if no select callback has been registered on the adapter.
        if (adapter.childSelectCallback != null) {
            adapter.childSelectCallback.onChildSelected(groupPosition, childPosition);
        }
    }
}
