/*
 * Click handler for a group row's trend icon. It reports the group position stored at bind time to
 * the adapter's group arrow callback, and does nothing when no callback is registered.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

class GroupArrowClickListener implements View.OnClickListener {
    final OrgExpandableAdapter2 adapter;
    private final int groupPosition;

    GroupArrowClickListener(OrgExpandableAdapter2 adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    public void onClick(View v) {
        if (adapter.groupArrowCallback != null) {
            adapter.groupArrowCallback.onIndexChanged(groupPosition);
        }
    }
}
