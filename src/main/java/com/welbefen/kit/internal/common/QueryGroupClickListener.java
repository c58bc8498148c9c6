/*
 * Leave-button handler. It sends joinOrLeaveGroup for the activity's group id, passed as a string
 * with false as the second argument. QueryGroupCallback shows a progress dialog until the reply
 * and then closes the activity.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class QueryGroupClickListener implements View.OnClickListener {
    final GroupMembersCallback callback;

    QueryGroupClickListener(GroupMembersCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.api.joinOrLeaveGroup(String.valueOf(this.callback.activity.groupId),
                false, new QueryGroupCallback(this,this.callback.activity, true,"提示","正在处理"));
    }
}
