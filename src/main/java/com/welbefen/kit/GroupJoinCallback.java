/*
 * Callback for a group join or leave request started by GroupListAdapter.joinOrQuit. On a non-null
 * reply it updates the group's has_joined_by value and tells the adapter's handler what changed.
 * The message it sends depends on the adapter's list type and the join flag, and a success toast
 * follows. Failures are handled by ToastCallBack.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.GroupPO;

class GroupJoinCallback extends ToastCallBack {

    final GroupListAdapter adapter;
    final boolean joinFlag;
    final GroupPO group;

    GroupJoinCallback(GroupListAdapter adapter, Context context, boolean cancelable, String title, String message, boolean joinFlag, GroupPO group) {
        super(context, cancelable, title, message);
        this.adapter = adapter;
        this.joinFlag = joinFlag;
        this.group = group;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
    }

    @Override
    public void success(Object object) {
        if (object != null) {

            // In the joined list only a leave is reported, as message 3. In the full list, joining
            // a public group marks it true and sends 1, and joining a private group marks it
            // pending and sends empty message 0. Leaving marks it false and sends 2.
            switch (adapter.listType) {
                case JOINED_GROUP:

                    if (!joinFlag) {
                        Message msg = adapter.handler.obtainMessage(3,
                                group);
                        adapter.handler.sendMessage(msg);
                    }
                    break;
                case ALL_GROUP:
                    if (joinFlag) {
                        if (group.isPublic_group()) {
                            group.setHas_joined_by("true");
                            Message msg = adapter.handler.obtainMessage(1,
                                    group);
                            adapter.handler.sendMessage(msg);
                        } else {
                            group.setHas_joined_by("pending");
                            adapter.handler.sendEmptyMessage(0);
                        }
                    } else {
                        group.setHas_joined_by("false");
                        Message msg = adapter.handler.obtainMessage(2,
                                group);
                        adapter.handler.sendMessage(msg);
                    }
                    break;
            }
            MxKitUtils.showToastText(mContext, "处理成功", Toast.LENGTH_SHORT);
        }
    }
}
