/*
 * Runs the task-creation screen on top of the shared new-message screen, with a subject and a list
 * of task items kept in tasks. Items are added or edited in a separate item screen, and the result
 * comes back through onActivityResult under request code 20001 (add) or 20002 (edit, with the
 * index); refreshTasks then redraws every row. submit only requires a non-blank subject before
 * calling uploadAndCollect. The inherited upload step calls appendUploadedIds, which runs the base
 * handling through submitBase and then calls helper.createTaskMessage.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;

import java.util.ArrayList;

public class NewMessageTaskActivity extends NewMessageActivity {

    RelativeLayout addButtonLayout;
    LinearLayout optionsLayout;
    EditText themeEdit;

    /**
     * Model behind the task rows; positions matter because rows are numbered from them and edit
     * results replace entries by index.
     */
    ArrayList<WBNewTaskItemPO> tasks = new ArrayList<WBNewTaskItemPO>();

    @Override
    public void submit() {
       validateAndSend(false);
    }

    /**
     * submitBase runs the base class's appendUploadedIds before the task is created, so the base
     * handling always comes first.
     */
    @Override
    public void appendUploadedIds(ArrayList<String> uploadedIds) {
        submitBase(uploadedIds);

        String subject = themeEdit.getText().toString();

        int groupId;

        // A contact-picked group is used only when needSendContact is set and a group exists;
        // otherwise the id chosen on the base screen is used.
        if (needSendContact && group != null) {
            groupId = group.getId();
        } else {
            groupId = selectedGroupId;
        }

        helper.createTaskMessage(groupId, subject, tasks, uploadedIds, topics,
                new TaskCreateCallback(NewMessageTaskActivity.this, this, true, "提示", "正在处理"));

    }

    /**
     * Clears and rebuilds every row from the given list, so numbering stays consistent after adds,
     * edits or removals. Each row shows a 1-based number and the content; the completion date and
     * the director appear only when present, and otherwise those views keep their layout defaults.
     */
    public void refreshTasks(ArrayList<WBNewTaskItemPO> tasks) {

        optionsLayout.removeAllViews();

        for (int i = 0; i < tasks.size(); i++) {
            final WBNewTaskItemPO taskItemPO = tasks.get(i);

            View taskView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_task_option_item, null);
            TextView content_tv = (TextView) taskView.findViewById(R.id.task_option_item_content);
            TextView director_tv = (TextView) taskView.findViewById(R.id.director);
            TextView completed_date_tv = (TextView) taskView.findViewById(R.id.completed_date);

            content_tv.setText((i + 1) + "." + taskItemPO.getTaskItemContent());

            if (taskItemPO.getCompleteDate() != null && !"".equals(taskItemPO.getCompleteDate())) {
                // The stored completion date is shortened to month and day with the "M-d" pattern
                // for the compact row.
                String start_date = DateUtils.formatDateString(taskItemPO.getCompleteDate(), "M-d");
                completed_date_tv.setText(start_date);
            }

            if (taskItemPO.getPerson() != null) {
                director_tv.setText(taskItemPO.getPerson().getName());
            }

            // The long-click listener gets the live list and this row's view, so it can act on
            // both the data and the row.
            taskView.setOnLongClickListener(new TaskItemLongClickListener(NewMessageTaskActivity.this, tasks, taskItemPO, taskView));

            // The row's position is handed to the edit listener so the edited item can replace
            // this entry by index.
            taskView.setOnClickListener(new TaskItemEditClickListener(NewMessageTaskActivity.this, taskItemPO, i));

            optionsLayout.addView(taskView);
        }
    }

    /**
     * Only the subject is checked, so a task with no items can still be sent; show is passed
     * straight to uploadAndCollect.
     */
    protected void validateAndSend(boolean show){
        String pollTheme = themeEdit.getText().toString();

        if (pollTheme == null || pollTheme.trim().length() == 0) {
            MxKitUtils.showToastText(NewMessageTaskActivity.this, "请输入任务主题", Toast.LENGTH_SHORT);
            return;
        }

        uploadAndCollect(show);
    }

    /**
     * Gives appendUploadedIds a way to run the base class's version of that method.
     */
    public void submitBase(ArrayList<String> uploadedIds){
        super.appendUploadedIds(uploadedIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20002:
                if (resultCode == RESULT_OK) {
                    WBNewTaskItemPO item = (WBNewTaskItemPO) data.getSerializableExtra("taskItemPO");

                    //change content
                    int index = data.getIntExtra("taskItemIndex", 0);

                    // Removing and then inserting at the same index keeps the edited item in its
                    // original position.
                    tasks.remove(index);
                    tasks.add(index, item);

                    refreshTasks(tasks);
                }
                break;
            case 20001:

                if (resultCode == RESULT_OK) {
                    WBNewTaskItemPO item = (WBNewTaskItemPO) data.getSerializableExtra("taskItemPO");
                    //add content
                    tasks.add(item);

                    refreshTasks(tasks);
                }

                break;
        }
    }

    /**
     * super.onCreate must run first because titleView, rootView and bottomBar come from the base
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(selectedItemName);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.mx_send);

        RelativeLayout pluginPanel = (RelativeLayout) rootView.findViewById(R.id.plugin);

        View subTaskView = LayoutInflater.from(this).inflate(R.layout.mx_new_message_sub_task, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the task panel fills the width and wraps
        // its height.
        pluginPanel.addView(subTaskView, new RelativeLayout.LayoutParams(-1, -2));

        themeEdit = (EditText) subTaskView.findViewById(R.id.task_theme);
        optionsLayout = (LinearLayout) subTaskView.findViewById(R.id.options_layout);

        addButtonLayout = (RelativeLayout) subTaskView.findViewById(R.id.click_add);
        addButtonLayout.setOnClickListener(new TaskAddClickListener(NewMessageTaskActivity.this));

        bottomBar.init();
    }

}
