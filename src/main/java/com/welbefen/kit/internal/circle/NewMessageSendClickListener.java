/*
 * Decides how a new message is sent. It picks the target group id and looks up that group and the
 * current account in UserCache. It submits at once unless the group is the main group and the
 * account still has the main-group alert on. In that case it shows a confirmation dialog;
 * PublicCheckedChangeListener, SendConfirmListener and SendCancelListener handle its checkbox and
 * buttons, and each holds this listener to reach the activity.
 */
package com.welbefen.kit.internal.circle;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;

class NewMessageSendClickListener implements View.OnClickListener {

    final NewMessageActivity activity;

    NewMessageSendClickListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // -1 means no recipient. For example, needSendContact with no group falls back to
        // selectedGroupId, which may still be -1.
        int groupId = -1;
        if (activity.needSendContact && activity.group != null) {
            groupId = activity.group.getId();
        } else {
            groupId = activity.selectedGroupId;
        }

        if (groupId == -1) {
            MxKitUtils.showToastText(activity, "请选择接收人", Toast.LENGTH_SHORT);
        } else {

            // The cache keys groups by the id written as a string.
            final GroupPO group = UserCache.getInstance().getGroups().get(String.valueOf(groupId));
            UserAccount user = UserCache.getInstance().getUserAccount();
            // If the group or the account is missing from the cache, nothing is sent and no
            // message is shown.
            if (group != null && user != null) {
                int accountId = user.getAccount_id();
                if (group.isMain() && MxKitUtils.isMainGroupAlert(activity, accountId)) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("公司全体员工将能看到此条信息，确定发送？");
                        View view = View.inflate(activity, R.layout.mx_action_dialog_checkbox, null);
                        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                        checkbox.setOnCheckedChangeListener(new PublicCheckedChangeListener(this, accountId));
                        builder.setView(view);
                        // 确定
                        builder.setPositiveButton(R.string.mx_ok, new SendConfirmListener(this));

                        builder.setNegativeButton(R.string.mx_cancel,
                                new SendCancelListener(this, accountId));

                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.submit();
                }
            }
        }
    }
}
