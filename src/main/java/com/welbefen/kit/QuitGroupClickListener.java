/*
 * Click handler for a joined group's quit button: it asks the adapter to leave the group it was
 * created with.
 */
package com.welbefen.kit;

import android.view.View;

import com.welbefen.kit.internal.common.bean.GroupPO;

class QuitGroupClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    final GroupPO group;
    QuitGroupClickListener(GroupListAdapter adapter,GroupPO group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        adapter.joinOrQuit(group,false);
    }
}
