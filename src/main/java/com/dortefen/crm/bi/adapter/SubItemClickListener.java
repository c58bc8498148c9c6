/*
 * Handles a tap on an entry of a child's nested sub-organization list. It builds a title and
 * passes the tapped sub-organization, that title and the group position to the adapter's sub item
 * callback.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dortefen.crm.bi.model.OrgPfm;

class SubItemClickListener implements AdapterView.OnItemClickListener {
    final OrgExpandableAdapter2 adapter;
    private final int groupPosition;
    private final int childPosition;
    private final OrgPfm childOrg;

    SubItemClickListener(OrgExpandableAdapter2 adapter, int groupPosition, int childPosition, OrgPfm childOrg) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.childOrg = childOrg;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.subItemCallback != null) {
            // The title joins the group's name and the sub-organization's name with no separator.
            // For example, group "A" and sub-organization "B" give "AB". The sub-organization
            // passed on is taken from childOrg, captured at bind time.
            String title = adapter.orgs.get(groupPosition).getOrgName() + adapter.orgs.get(groupPosition).getNextPfm().get(childPosition).getSubPfm().get(position).getOrgName();
            adapter.subItemCallback.onPfmSelected(childOrg.getSubPfm().get(position), title, groupPosition);
        }
    }
}
