/*
 * Opens group selection for the message's recipients, starting from the activity's group. When no
 * group is available it shows a toast instead.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.GroupSelectActivity;

class GroupSelectClickListener implements View.OnClickListener {

    final NewMessageActivity activity;

    GroupSelectClickListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a group there is no id to pass to the picker, so the picker is not opened.
        if (activity.group == null) {
            MxKitUtils.showToastText(activity, "不存在可用的组，无法发送消息",
                    Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, GroupSelectActivity.class);
            intent.putExtra("groupId", activity.group.getId());
            activity.startActivityForResult(intent, 0);
        }
    }

}
