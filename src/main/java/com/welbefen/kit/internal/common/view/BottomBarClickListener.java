/*
 * Routes taps on the new-message bottom bar's buttons to an action chosen by view id, reading the
 * context and group from the NewMessageBottomBar it holds. A photo tap opens a two-item chooser
 * whose answer goes to PhotoSourceDialogListener, which calls back into the same bar. Video and
 * audio taps hand the bar's context to MxKitUtils dialogs. Mention and topic taps start an
 * activity for a result on that context.
 */
package com.welbefen.kit.internal.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.circle.CircleAtPersonActivity;
import com.welbefen.kit.internal.circle.MessageTopicChangeActivity;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

/**
 * 新消息底部菜单点击监听器
 * 负责处理新消息底部各种功能按钮的点击事件
 */
class BottomBarClickListener implements View.OnClickListener {

    final NewMessageBottomBar bar;

    BottomBarClickListener(NewMessageBottomBar bar) {
        this.bar = bar;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.add_camera) {
            new AlertDialog.Builder(bar.context).setTitle(R.string.mx_dialog_title_send_photo).setItems(new String[]{
                    bar.context.getResources().getString(R.string.mx_dialog_content_send_photo_take),
                    bar.context.getResources().getString(R.string.mx_dialog_content_send_photo_gallery)},
                    new PhotoSourceDialogListener(this)).show();
        } else if (v.getId() == R.id.add_video) {
            MxKitUtils.showVideoSourceDialog(bar.context);
        } else if (v.getId() == R.id.add_audio) {
            MxKitUtils.showAudioSourceDialog(bar.context);
        } else if (v.getId() == R.id.add_at) {
            // A null group, a main group or a public group gets the general contacts picker with
            // contactType 2. Any other group gets the circle member picker, with the group passed
            // as an extra. Both start with request code 9, and both cast bar.context to Activity,
            // so it must be one.
            if (bar.group == null || bar.group.isMain() || bar.group.isPublic_group()) {
                Intent intent = new Intent(bar.context, MXContactsActivity.class);
                intent.putExtra("contactType", 2);
                ((Activity) bar.context).startActivityForResult(intent, 9);
            } else {
                Intent intent = new Intent(bar.context, CircleAtPersonActivity.class);
                intent.putExtra("group_object", bar.group);
                ((Activity) bar.context).startActivityForResult(intent, 9);
            }
        } else if (v.getId() == R.id.add_topic) {
            // 话题
            Intent intent = new Intent(bar.context, MessageTopicChangeActivity.class);
            intent.putExtra("current_page_type", 0);
            ((Activity) bar.context).startActivityForResult(intent, 14);
        }
    }
}
