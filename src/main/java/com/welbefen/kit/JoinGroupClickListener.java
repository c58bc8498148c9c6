/*
 * Click handler for a group row's request button: it asks the adapter to join the group it was
 * created with.
 */
package com.welbefen.kit;

import android.view.View;

import com.welbefen.kit.internal.common.bean.GroupPO;

class JoinGroupClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    final GroupPO group;

    JoinGroupClickListener(GroupListAdapter adapter,GroupPO group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        adapter.joinOrQuit(group,true);
    }
}
