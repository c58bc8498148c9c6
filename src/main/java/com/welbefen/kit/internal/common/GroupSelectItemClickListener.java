/*
 * Handles a tap on a row of the group list. The tapped group's id becomes the adapter's selection
 * and the group is stored as selectedGroup. The choice is then returned at once, so one tap both
 * selects and confirms.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.GroupPO;

class GroupSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GroupSelectActivity activity;

    GroupSelectItemClickListener(GroupSelectActivity activity)
    {
        this.activity= activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.groups directly, so that list must keep the adapter's row
        // order.
        GroupPO group = activity.groups.get(position);
        int selectedId = group.getId();
        activity.adapter.setSelectedId(selectedId);
        activity.selectedGroup = group;
        activity.adapter.notifyDataSetChanged();
        activity.returnSelectedGroup();

    }
}
