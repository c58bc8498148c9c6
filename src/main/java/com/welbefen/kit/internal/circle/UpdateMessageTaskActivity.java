/*
 * Edit screen for an existing task message, built on NewMessageTaskActivity. onCreate copies the
 * task attachment's title and check items into the form. appendUploadedIds sends the items and
 * title to mergeTaskItems under the attachment's id.
 */
package com.welbefen.kit.internal.circle;

import android.os.Bundle;
import android.view.View;

import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateMessageTaskActivity extends NewMessageTaskActivity {

  MessagePO message;
  
  private WBTaskAttachmentPO taskAttachment;

  @Override
  public void submit() {
    // Editing goes through validateAndSend(true) instead of the base submit.
    validateAndSend(true);
  }

  @Override
  public void appendUploadedIds(ArrayList<String> ids) {
    super.submitBase(ids);

    int id = taskAttachment.getId();

    // Sends the same tasks list that onCreate filled and refreshTasks displays.
    ArrayList<WBNewTaskItemPO> newTaskItems = tasks;

    String title = themeEdit.getText().toString();

    helper.mergeTaskItems(id, newTaskItems, title, new UpdateMessageTaskCallback(this, this, true, "提示", "正在处理"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This screen reads the message from message_key.
    message = (MessagePO) getIntent().getSerializableExtra("message_key");

    if (message != null) {
      taskAttachment = message.getMessageItemPO().getTaskVO();
      titleView.setText(R.string.mx_edit_message_task);

      titleRightButton.setText(R.string.mx_modify);

      themeEdit.setText(taskAttachment.getTitle());

      ArrayList<WBTaskItemPO> taskItems = taskAttachment.getCheck_items();

      HashMap<String, WBPersonPO> users = UserCache.getInstance().getPersons();

      // Each check item becomes a WBNewTaskItemPO keeping its id, checked state, content and due
      // date; the assignee comes from the cached persons map, and a missing entry leaves the
      // person null.
      for (WBTaskItemPO item : taskItems) {
        WBNewTaskItemPO newTask = new WBNewTaskItemPO();
        newTask.setChecked(item.isChecked());
        newTask.setTaskItemContent(item.getContent());
        newTask.setPerson(users.get(item.getAssignee_id()));
        newTask.setID(item.getId());
        newTask.setCompleteDate(item.getDue_date());
        // Items are appended to tasks, which is not cleared first.
        tasks.add(newTask);
      }

      refreshTasks(tasks);
    }

    // Contact sending and the bottom bar are hidden even when no message was passed.
    sendContactView.setVisibility(View.GONE);
    bottomBar.setVisibility(View.GONE);
  }
}
