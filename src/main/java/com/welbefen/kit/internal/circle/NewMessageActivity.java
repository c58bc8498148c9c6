/*
 * Abstract compose screen for a new message that sets up the title bar, decides which group the
 * message goes to, and shows attachment icons and topic chips. The group comes either from the
 * user's cached joined groups, preferring the last saved choice, or from an intent extra when the
 * group picker is hidden. The attachment state list kept by the base class must stay in the same
 * order as the children of attachmentColumn, because progress updates and removals find a view by
 * its index in that list. Results from the group picker and the topic picker are handled after the
 * base class has handled attachment results. Subclasses supply submit().
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.OnPersonsSelectedListener;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;
import com.welbefen.kit.internal.common.view.FlowLayout;
import com.welbefen.kit.internal.common.view.ImageViewColumn;
import com.welbefen.kit.internal.common.view.ItemLayoutParams;
import com.welbefen.kit.internal.common.view.NewMessageBottomBar;

import java.util.ArrayList;
import java.util.List;

public abstract class NewMessageActivity extends NewMessageBottomBarActivity {


    /**
     * 显示消息类型类型标题
     */
    TextView titleView;

    /**
     * 标题左侧返回按钮
     */
    ImageButton titleLeftButton;

    /**
     * 标题右侧发送按钮
     */
    Button titleRightButton;

    /**
     * 组织组件视图根元素
     */
    View rootView;

    /**
     * 选择发送组件视图根元素
     */
    LinearLayout sendContactView;

    /**
     * 当前选中组
     */
    protected GroupPO group;

    OnPersonsSelectedListener personListener;

    /**
     * 所选组展示在该控件中
     */
    TextView sendToView;

    /**
     * 草稿主题栏
     */
    FlowLayout topicContainer;

    /**
     * 附件栏
     */
    ImageViewColumn attachmentColumn;

    /**
     * 附件底栏
     */
    NewMessageBottomBar bottomBar;

    final int defaultValue = 0;

    protected String selectedItemName;

    protected String defaultMessageText;

    /**
     * 进入时传入的选中组ID。
     */
    protected int selectedGroupId = -1;

    protected boolean needSendContact = true;

    protected List<TopicAttachmentPO> topics = new ArrayList<TopicAttachmentPO>();

    MessageService helper;

    /**
     * Subclass setup runs after super.onCreate, so the base class's uploader already exists when
     * views are wired here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        helper = new MessageService();
        rootView = LayoutInflater.from(this).inflate(R.layout.mx_new_message, null);
        setContentView(rootView);
        titleLeftButton = (ImageButton) rootView.findViewById(R.id.title_left_button);
        titleRightButton = (Button) rootView.findViewById(R.id.title_right_button);
        titleView = (TextView) rootView.findViewById(R.id.title_name);
        titleLeftButton.setOnClickListener(new NewMessageBackClickListener(this));
        titleRightButton.setOnClickListener(new NewMessageSendClickListener(this));
        // The default of true means the group picker is shown unless the caller turns it off.
        needSendContact = getIntent().getBooleanExtra("is_need_send_contact", true);

        sendContactView = (LinearLayout) findViewById(R.id.send_contact);

        if (needSendContact) {
            sendContactView.setOnClickListener(new GroupSelectClickListener(this));

            List<String> joinedGroups = UserCache.getInstance().getUserAccount().getCurrentIdentity().getJoined_groups();
            // With no joined groups, group stays null and sendToView is never looked up in this
            // branch.
            if (joinedGroups.size() > 0) {

                // This reads back the id that openSelectedGroup saved for the current identity.
                // For example, a saved 7 with joined ["3","7"] selects group "7", while a saved 9
                // falls back to the first joined group, "3".
                int groupId = MxKitUtils.getSelectedGroup(this, UserCache.getInstance().getUserAccount().getCurrentIdentity().getId());

                if (joinedGroups.contains(String.valueOf(groupId))) {
                    group = UserCache.getInstance().getGroups().get(String.valueOf(groupId));
                } else {
                    group = UserCache.getInstance().getGroups().get(joinedGroups.get(0));
                }

                sendToView = (TextView) findViewById(R.id.sendto);
                sendToView.setText(group.getName());
            }

        } else {
            sendContactView.setVisibility(View.GONE);
            // When the picker is hidden, the group is looked up by the extra's id as a string key.
            // The default -1 becomes key "-1".
            selectedGroupId = getIntent().getIntExtra("selected_group_id",
                    -1);
            group = UserCache.getInstance().getGroups().get(String.valueOf(selectedGroupId));
        }

        topicContainer = (FlowLayout) findViewById(R.id.topic_container);
        attachmentColumn = (ImageViewColumn) findViewById(R.id.attachement_file);
        bottomBar = (NewMessageBottomBar) findViewById(R.id.new_message_bottombar);
        // The bottom bar gets the group chosen above, which may be null.
        bottomBar.setGroup(group);

        selectedItemName = getIntent().getStringExtra("SELECTED_ITEM_NAME");
        defaultMessageText = getIntent().getStringExtra("MESSAGE_DEFAULT_TEXT");
    }

    /**
     * 发送消息事件。由子类自行实现
     */
    public abstract void submit();

    /**
     * The base class removes the matching FileUploadState from its list before calling this.
     * Removing the view at the same index keeps the list and the column aligned.
     */
    @Override
    public void removeAttachment(int position) {

        attachmentColumn.removeViewAt(position);
        bottomBar.setAttachmentCount(attachmentColumn.getChildCount());
    }

    public void setPersonListener(OnPersonsSelectedListener personListener) {
        this.personListener = personListener;
    }

    @Override
    public void updateAttachProgress(FileUploadState uploadState) {

        // The index comes from the state's position in the attachments list (matched by equals)
        // and is used as the child index. An unknown state gives -1, which getChildAt turns into
        // null, so nothing is updated.
        int position = getAttachments().indexOf(uploadState);
        RelativeLayout attachmentContainer = (RelativeLayout) attachmentColumn.getChildAt(position);
        if (attachmentContainer != null) {

            TextView progress = (TextView) attachmentContainer
                    .findViewById(R.id.upload_progress);
            progress.setVisibility(View.VISIBLE);

            String progressNum = "";
            // A progress of 45 shows "45%". At 100 or more, the text is emptied and hidden, and
            // the finish icon is shown instead.
            if (uploadState.getProgress() >= 100) {
                progress.setVisibility(View.GONE);
                ImageView finish = (ImageView) attachmentContainer
                        .findViewById(R.id.icon_upload_finish);
                finish.setVisibility(View.VISIBLE);
            } else {
                progressNum = uploadState.getProgress() + "%";
            }
            progress.setText(progressNum);
            progress.invalidate();
        }
    }

    @Override
    public void onPersonsSelected(List<WBPersonPO> persons) {
        if (personListener != null) {
            personListener.onPersonsSelected(persons);
        }
    }

    /**
     * Saves the current group's id for the current identity so the next onCreate can select it
     * again. It does nothing while group is null.
     */
    protected void openSelectedGroup() {
        if (group != null) {
            MxKitUtils.saveSelectedGroup(this, UserCache.getInstance().getUserAccount().getCurrentIdentity().getId(),
                    group.getId());
        }
    }

    /**
     * Switches every attachment icon to the finished state regardless of progress. It returns
     * early when the column has no children.
     */
    public void markUploadsFinished() {
        int column = attachmentColumn.getChildCount();
        if (column == 0) {
            return;
        }
        for (int i = 0; i < column; i++) {
            RelativeLayout attachmentContainer = (RelativeLayout) attachmentColumn.getChildAt(i);
            if (attachmentContainer != null) {
                TextView progress = (TextView) attachmentContainer
                        .findViewById(R.id.upload_progress);
                progress.setVisibility(View.GONE);
                ImageView finish = (ImageView) attachmentContainer
                        .findViewById(R.id.icon_upload_finish);
                finish.setVisibility(View.VISIBLE);
            }
        }
        attachmentColumn.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The base class handles the attachment request codes first. Only codes 0 and 14 are
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        switch (requestCode) {
            case 0: {

                if (resultCode == RESULT_OK) {
                    // The picked group replaces the current one even when the extra is missing.
                    // The bottom bar is then given that value, null included.
                    group = (GroupPO) data.getSerializableExtra("group");
                    if (group != null) {
                        sendToView.setText(group.getName());
                    }
                    if (bottomBar != null)
                        bottomBar.setGroup(group);
                }

                break;
            }

            case 14: {
                if (resultCode == RESULT_OK) {
                    TopicAttachmentPO v = (TopicAttachmentPO) data
                            .getSerializableExtra("topic");
                    // Topics are de-duplicated with contains, so an equal TopicAttachmentPO picked
                    // twice adds only one chip.
                    if (v != null && !topics.contains(v)) {
                        topics.add(v);

                        ItemLayoutParams p = new ItemLayoutParams(5, 5);
                        p.height = ItemLayoutParams.WRAP_CONTENT;
                        p.width = ItemLayoutParams.WRAP_CONTENT;
                        View topic = View.inflate(this,
                                R.layout.mx_message_draft_topic_item, null);
                        TextView name = (TextView) topic
                                .findViewById(R.id.topic_btn);
                        ImageView closeBtn = (ImageView) topic
                                .findViewById(R.id.del_btn);
                        closeBtn.setVisibility(View.VISIBLE);
                        closeBtn.setOnClickListener(new RemoveAttachmentClickListener(this, topic, v));
                        name.setText(v.getName());
                        // Each chip is appended at the end of the flow layout. Its close button
                        // gets the chip view and the topic, so both can be removed together.
                        topicContainer.addView(topic,
                                topicContainer.getChildCount(), p);
                        topicContainer.setVisibility(View.VISIBLE);
                    }
                }

            }
            break;
        }
    }

    @Override
    public void onBackPressed() {

        // Only file attachments trigger the leave confirmation. Topics or typed text alone let the
        // screen close directly.
        if (attachmentColumn.getChildCount() > 0) {

            MxKitUtils.showConfirmDialog(
                    this,
                    "提示",
                    "退出此次编辑？",
                    new NewMessageDialogConfirmListener(this), null, true);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onSelectedFile(View view) {
        // Appended at the end, matching the attachments.add the base class performs just before
        // calling this.
        attachmentColumn.addView(view);
        bottomBar.setAttachmentCount(attachmentColumn.getChildCount());
    }

    /**
     * The user confirmed leaving the edit although attachments were added: the screen closes.
     */
    void sendAfterConfirm() {
        finish();
    }
}
