/*
 * Opens the rename screen for the group shown by the members activity. It passes the group id and,
 * when known, the current name, and waits for the result under request code 1107.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.circle.WorkcircleSettingChangeNameActivity;

class ChangeGroupNameClickListener implements View.OnClickListener {
    final GroupMembersCallback callback;

    ChangeGroupNameClickListener(GroupMembersCallback callback){
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.callback.activity, WorkcircleSettingChangeNameActivity.class);
        // With no name set, the group_name extra is left out entirely rather than sent as null.
        if(this.callback.activity.groupName != null) {
            intent.putExtra("group_name", this.callback.activity.groupName);
        }

        intent.putExtra("group_id", this.callback.activity.groupId);
        this.callback.activity.startActivityForResult(intent, 1107);

    }
}
