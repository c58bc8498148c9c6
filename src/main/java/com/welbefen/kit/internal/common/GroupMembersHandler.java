/*
 * Runs the members grid's actions as messages on the handler's looper. Message 0 opens the contact
 * picker, preselected with the current member ids, under request code 1106. Message 1 forwards a
 * grid index, given as a string, to onPeopleItemClick. Message 2 removes the member whose id
 * arrives as a string, unless that member is the current user.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import java.util.ArrayList;

class GroupMembersHandler extends Handler {
    final GroupMembersActivity activity;
    GroupMembersHandler(GroupMembersActivity activity){
        this.activity= activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity, MXContactsActivity.class);
                intent.putExtra("contactType", 2);
                // The cast needs memberIds to be an ArrayList at runtime, or it throws
                // ClassCastException.
                intent.putStringArrayListExtra("contact_select_persons", (ArrayList) activity.memberIds);
                activity.startActivityForResult(intent, 1106);
                break;
            case 1:
                // msg.obj must be a decimal string here and in case 2; anything else makes
                // parseInt throw.
                int gridIndex = Integer.parseInt((String) msg.obj);
                activity.onPeopleItemClick(gridIndex);
                break;
            case 2:
                int id = Integer.parseInt((String) msg.obj);
                // Removing yourself is refused with a toast, and no request is sent.
                if (id == activity.currentUserId) {
                    MxKitUtils.showToastText(activity, "不能删除自己", Toast.LENGTH_SHORT);
                    break;
                }
                activity.api.removeGroupMember(activity.groupId, id,
                        new RemoveMemberCallback(this, activity, true,"提示","正在处理",id));
                break;
        }
    }
}
