/*
 * Shows one circle message in full and reports changes back to the screen that opened it. onCreate
 * finds the views, reads the message from the launching intent and the user caches, then asks
 * MessageService for the thread through a callback. bindMessage fills the header, likes, group,
 * topics, link preview and attachments, then calls bindReplies. initMessageView picks a
 * type-specific item binder once, and refreshMessageView draws the body through it. Results from
 * child screens and listener callbacks change the shared message, set operator and rebind. The
 * back key then returns message, operator and shared messages through finishWithResult.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.ActivityItemView;
import com.welbefen.kit.AnnouceItemView;
import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.DateUtils;
import com.welbefen.kit.GridAttachmentAdapter;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MessageItemBinder;
import com.welbefen.kit.MessageOptionPopMenu;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.MessageShareLauncher;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.ShareMessageDialog;
import com.welbefen.kit.SimplePopupWindow;
import com.welbefen.kit.TaskMessageItem;
import com.welbefen.kit.TextMessageItem;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.plugin.PluginPoll;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.GraphAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBThreadStatusPO;
import com.welbefen.kit.internal.common.view.FlowLayout;
import com.welbefen.kit.internal.common.view.ItemLayoutParams;
import com.welbefen.kit.internal.common.view.MessageReply;
import com.welbefen.kit.internal.common.view.SpannableTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageDetailActivity extends BaseActivity implements MessageActionListener {

    /**
     * Set from the "message" intent extra and replaced by request-code 0 results. bindMessage
     * skips all work when it is null, but bindReplies, loadReplies and initMessageView read it
     * without a check.
     */
    MessagePO message = null;
    UserAccount userAccount = null;
    MessageService messageService = null;
    private List<MessagePO> sharedMessages = null;
    private TextView titleName = null;
    private ImageButton titleLeftButton = null;
    private TextView deleteButton = null;
    private ImageView avatarView = null;
    private TextView nameView = null;
    private View groupLayout = null;
    private TextView groupNameView = null;
    private TextView createdAtView = null;
    private RelativeLayout attachmentLayout = null;
    private FlowLayout topicContainer;
    private GridView attachmentGrid = null;
    private ImageView commentButton = null;
    private TextView likeText = null;
    private LinearLayout likeContainer = null;
    private LinearLayout replyContainer = null;
    private MessageReply messageReply = null;
    private TextView moreReplyView = null;
    LinearLayout messageContentLayout;
    SimplePopupWindow popupWindow = null;
    /** The like label and the option rows of the reply popup, set when it opens. */
    TextView placeholderText;
    LinearLayout headerLayout;
    LinearLayout footerLayout;
    LinearLayout contentLayout;
    LinearLayout bottomLayout;
    private LinearLayout likeAndReplyContainer = null;
    TextView messageTextView = null;
    private HashMap<String, WBPersonPO> persons = null;
    private GridAttachmentAdapter attachmentAdapter = null;
    /**
     * Item id of the first shown reply, or -1 after bindReplies finds no replies to show.
     */
    int firstReplyId = -1;
    /**
     * Stays -999 until bindReplies shows replies, then holds the message's thread id.
     */
    int replyThreadId = -999;
    /**
     * bindReplies sets this back to false at the end of every run.
     */
    boolean loadingReplies = false;
    ProgressBar firstLoading = null;
    /**
     * Null until something changes the message; finishWithResult adds it to the result only when
     * it is set.
     */
    MessageOperator operator = null;
    LinearLayout textContentLayout;
    private ConfirmPopMenu confirmPopMenu;
    private ShareMessageDialog shareDialog;
    private MessageOptionPopMenu optionPopMenu;
    private MessageItemBinder messageItemBinder;
    private View rootView;
    private SpannableTextView graphTitleView;

    LinearLayout referenceLayout;
    //网页
    View graphAttachmentView;
    private ImageView graphThumbnailView;

    LinearLayout itemContainerLayout;

    /**
     * The persons map is shared with the like-name loop and the item binder, so both resolve
     * people from the same cache.
     */
    private void loadMessageArgs() {
        message = (MessagePO) getIntent().getSerializableExtra("message");
        userAccount = UserCache.getInstance().getUserAccount();
        persons = UserCache.getInstance().getPersons();
    }

    /**
     * Rebuilds every header view from message and can run again after any change: topics are
     * cleared first and the attachment adapter is reused. It ends with bindReplies, which reads
     * likeContainer visibility, so the likes must be bound before that call.
     */
    final void bindMessage() {
        if (message != null) {
            // Prefers the cached person, keyed by the sender id as a string, and falls back to the
            // sender embedded in the message.
            WBPersonPO senderPerson = UserCache.getInstance().getPersons()
                    .get(String.valueOf(message.getSenderPO().getId()));

            if (senderPerson == null) {
                senderPerson = message.getSenderPO();
            }

            // Only the current identity's own messages get a visible delete button with a remove
            // listener.
            if (senderPerson.getId() != userAccount.getCurrentIdentity().getId()) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new MessageRemoveClickListener(this));
            }

            MessageItemPO temMessageItemPO = message.getMessageItemPO();

            // 获取message item的附件
            ArrayList<WBNormalMessageAttachmentPO> atts = temMessageItemPO.getAttachments();

            // 点赞
            MessageAttributePO liked_byPO = message.getMessageItemPO().getLiked_by();
            // Total like count, which includes ids that have no entry in persons.
            int likeConut = 0;
            if (liked_byPO != null) {
                likeConut = liked_byPO.getIds().size();
            }


            List<?> likeIds = liked_byPO != null ? liked_byPO.getIds() : null;
            StringBuffer nameString = new StringBuffer();

            if (likeIds != null && likeIds.size() > 0) {
                // Names are joined with commas, and ids missing from persons add nothing. A comma
                // goes before each found name after index 0.
                for (int ii = 0; ii < likeIds.size(); ii++) {
                    WBPersonPO personTem = persons.get(likeIds.get(ii));
                    if (personTem != null) {
                        if (ii > 0) {
                            nameString.append(",");
                        }
                        nameString.append(personTem.getName());
                    }
                    // The check comes after the name is appended, so at most 11 names are shown
                    // before the count suffix. Example: with 15 likes, the names for indexes 0 to
                    // 10 are followed by the formatted count 15. With exactly 11 likes the suffix
                    // still appears.
                    if (ii == 10) {
                        nameString.append(String.format(
                                getString(R.string.mx_work_circle_message_item_likecount),
                                likeConut));
                        break;
                    }
                }

                likeText.setText(nameString.toString());
                likeContainer.setVisibility(View.VISIBLE);
            } else {
                likeContainer.setVisibility(View.GONE);
            }
            // 把人员姓名显示在标题中
            String name = senderPerson.getName();
            nameView.setText(name);
            nameView.getPaint().setFakeBoldText(true);

            // 所属工作圈
            if (message.getGroupPO() != null) {
                // The cached group name wins over the name embedded in the message.
                GroupPO tempPO = UserCache.getInstance().getGroups()
                        .get(String.valueOf(message.getGroupPO().getId()));

                if (tempPO != null) {
                    groupNameView.setText(tempPO.getName());
                } else {
                    groupNameView.setText(message.getGroupPO().getName());
                }
            }
            // A message without a group hides the group row, as the main group does.
            if(message.getGroupPO() == null || message.getGroupPO().isMain()){
                groupLayout.setVisibility(View.GONE);
            }else{
                groupLayout.setVisibility(View.VISIBLE);
            }
            MxKitUtils.displayImage(senderPerson.getAvatar_url(), avatarView);
            avatarView.setVisibility(View.VISIBLE);
            // 填充话题
            List<TopicAttachmentPO> topics = message.getThreadVO().getTopics();
            topicContainer.removeAllViews();
            if (topics != null && !topics.isEmpty()) {
                for (int topic_index = 0; topic_index < topics.size(); topic_index++) {
                    ItemLayoutParams params = new ItemLayoutParams(5, 5);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    View topicView = View.inflate(MessageDetailActivity.this, R.layout.mx_message_topic_item, null);
                    TextView topicBtn = (TextView) topicView.findViewById(R.id.topic_btn);
                    TopicAttachmentPO topic = topics.get(topic_index);
                    topicBtn.setText(topic.getName());
                    topicBtn
                            .setOnClickListener(new TopicAttachmentClickListener(this, topic));
                    // Each inflated topic view is inserted at its list index with wrap-content
                    // size, so the buttons keep the list order.
                    topicContainer.addView(topicView, topic_index, params);
                }
                topicContainer.setVisibility(View.VISIBLE);
            } else {
                topicContainer.setVisibility(View.GONE);
            }

            // 填充网页链接
            GraphAttachmentPO graphAttachmentPO = message.getMessageItemPO().getGraphVO();

            if (graphAttachmentPO != null) {
                graphAttachmentView.setVisibility(View.VISIBLE);
                String pic = graphAttachmentPO.getTitle();
                String thumbnail_url = graphAttachmentPO.getThumbnail_url();
                String url = graphAttachmentPO.getUrl();
                String mxurl = graphAttachmentPO.getApp_url();
                String desc = graphAttachmentPO.getDescription();
                String ocu_id = graphAttachmentPO.getOcu_id();
                // The same link object is handed to whichever click listener is chosen below.
                ShareLink link = new ShareLink();
                link.setTitle(pic);
                link.setThumbnail(thumbnail_url);
                link.setUrl(url);
                link.setAppUrl(mxurl);
                link.setDesc(desc);
                link.setOcu_id(ocu_id);
                // A missing or empty thumbnail hides the image. A value that does not start with
                // "http" is treated as a relative path and prefixed with the configured server
                // host. For example, "/img/a.png" becomes host + "/img/a.png".
                if (thumbnail_url == null || "".equals(thumbnail_url)) {
                    graphThumbnailView.setVisibility(View.GONE);
                } else {
                    if(thumbnail_url.startsWith("http")){
                        MxKitUtils.displayImage(thumbnail_url, graphThumbnailView);
                    }else{
                        MxKitUtils.displayImage(MXKit.getInstance().getKitConfiguration().getServerHost()+thumbnail_url,graphThumbnailView);
                    }
                    graphThumbnailView.setVisibility(View.VISIBLE);
                }
                graphTitleView.renderHtml(pic);

                // 点击弹出网页
                if (mxurl != null && !"".equals(mxurl)) {
                    ShareLinkClickListener shareLinkClickListener = new ShareLinkClickListener(
                            this, link, temMessageItemPO);
                    graphAttachmentView.setClickable(true);
                    graphAttachmentView.setOnClickListener(shareLinkClickListener);
                    graphTitleView.setOnClickListener(shareLinkClickListener);
                } else if (url != null && !"".equals(url)) {
                    ShareLinkWebClickListener shareLinkWebClickListener = new ShareLinkWebClickListener(
                            this, link, temMessageItemPO);
                    graphAttachmentView.setClickable(true);
                    graphAttachmentView.setOnClickListener(shareLinkWebClickListener);
                    graphTitleView.setOnClickListener(shareLinkWebClickListener);
                } else {
                    graphAttachmentView.setClickable(false);
                }
            } else {
                // The title is cleared so that no stale link text remains when the message has no
                // preview.
                graphTitleView.renderHtml("");
                graphAttachmentView.setVisibility(View.GONE);
            }

            // 显示附件
            if (atts != null && !atts.isEmpty()) {
                attachmentGrid.setVisibility(View.VISIBLE);
                // The adapter is created and attached to the grid only on the first bind. Later
                // binds swap in the new list and notify.
                if (attachmentAdapter == null) {
                    attachmentAdapter = new GridAttachmentAdapter(this);
                    attachmentAdapter.setAttachments(atts);
                    attachmentGrid.setAdapter(attachmentAdapter);
                }
                attachmentAdapter.setAttachments(atts);
                attachmentAdapter.notifyDataSetChanged();
            } else {
                attachmentGrid.setVisibility(View.GONE);
            }
            bindReplies();

            // The creation time is shown as month, day, hour and minute.
            String sum_time = DateUtils.formatDateString(temMessageItemPO.getCreated_at(),
                    "M月d日 HH:mm");
            createdAtView.setText(sum_time);

            avatarView.setOnClickListener(new MessagePersonClickListener(this, senderPerson));
            commentButton.setOnClickListener(new MessageMorePopupClickListener(this));
            commentButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the first page of replies and a "more" link. The reply total is taken as the thread's
     * update count minus one.
     */
    final void bindReplies() {
        // 回复消息
        moreReplyView.setVisibility(View.VISIBLE);
        ArrayList<MessagePO> replyList = message.getReplyList();
        // Example: updates 6 gives stats_updates 5. With 3 loaded replies, the more link offers 2.
        int stats_updates = message.getThreadVO().getStats().getUpdates() - 1;

        // With no replies shown, the whole like/reply block stays visible only if bindMessage made
        // the like row visible.
        if (replyList == null || replyList.isEmpty() || stats_updates == 0) {
            replyContainer.setVisibility(View.GONE);
            firstReplyId = -1;
            moreReplyView.setVisibility(View.GONE);
            likeAndReplyContainer.setVisibility(View.GONE);
            if (likeContainer.getVisibility() == View.VISIBLE)
                likeAndReplyContainer.setVisibility(View.VISIBLE);

        } else {
            replyContainer.setVisibility(View.VISIBLE);
            likeAndReplyContainer.setVisibility(View.VISIBLE);
            replyThreadId = message.getMessageItemPO().getThread_id();
            // Taken from the first reply in the list.
            firstReplyId = message.getReplyList().get(0).getMessageItemPO().getId();
            messageReply.bindReplies(message, replyList, this);

            // The more link appears only when the thread reports more replies than are loaded, and
            // it loads the rest through MessageReplyLoadClickListener.
            if (stats_updates > replyList.size()) {
                moreReplyView.setVisibility(View.VISIBLE);
                moreReplyView.setText(String.format(getString(R.string.mx_view_more_reply),
                        stats_updates - replyList.size()));
                moreReplyView.setOnClickListener(new MessageReplyLoadClickListener(this));
            } else {
                moreReplyView.setVisibility(View.GONE);
            }
        }
        loadingReplies = false;
    }

    /**
     * Starts an asynchronous load of the whole thread by thread id and shows the first-load
     * spinner. The result arrives through MessageDetailLoadCallback, which receives this activity
     * in both arguments.
     */
    private void loadReplies() {
        int thread_id = message.getMessageItemPO().getThread_id();

        MessageDetailLoadCallback callback = new MessageDetailLoadCallback(this, this);

        messageService.loadMessageThread(thread_id, callback);

        firstLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化具体的内容
     */
    final void initMessageView() {

        if (messageItemBinder == null) {
            switch (message.getType()) {
                case MESSAGE_TYPE_TEXT:
                    messageItemBinder = new TextMessageItem(this, this, true);
                    break;
                case MESSAGE_TYPE_ACTIVITY:
                    // 比如活动内容详情
                    messageItemBinder = new ActivityItemView(
                            this,
                            this);
                    break;
                case MESSAGE_TYPE_POLL:
                    // 比如投票内容详情
                    messageItemBinder = new PluginPoll(this, this);
                    break;
                case MESSAGE_TYPE_TASK:
                    messageItemBinder = new TaskMessageItem(this, false, this);
                    break;
                case MESSAGE_TYPE_ANNOUCEMENT:
                    messageItemBinder = new AnnouceItemView(this, this, false);
                    break;
                default:
                    messageItemBinder = new TextMessageItem(this, this, true);
                    break;
            }
            messageItemBinder.attachView(rootView, attachmentLayout);
        }

        refreshMessageView();
    }

    /**
     * 刷新消息的具体内容
     */
    final void refreshMessageView() {
        // Requires initMessageView to have created messageItemBinder. The poll flag is true only
        // for third-party messages.
        messageItemBinder.bindMessageWithPoll(message, message.getType() == MessageType.MESSAGE_TYPE_THIRDPART, persons);
    }

    /**
     * Always returns RESULT_OK with the current message and the shared-message list, which may be
     * null. The operator is added only when it is set.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        if (operator != null) {
            intent.putExtra("operator", operator);

        }
        intent.putExtra("message", message);
        intent.putExtra("share", (Serializable) sharedMessages);
        setResult(Activity.RESULT_OK, intent);

        MessageDetailActivity.this.finish();
    }

    @Override
    public void messageDataChange(Object data) {
        bindMessage();
        refreshMessageView();
        operator = MessageOperator.UPDATE;
    }

    @Override
    public void messageMoreOption(MessagePO po) {
        // A new menu is built on every call for the current identity and the given message. It
        // opens at the bottom of detail_layout.
        optionPopMenu = new MessageOptionPopMenu(this, userAccount.getCurrentIdentity().getId(), po);

        optionPopMenu.setListener(new MessageTopicOptionListener(this, po));

        if (!optionPopMenu.isShowing()) {
            optionPopMenu.showAtLocation((View) MessageDetailActivity.this
                    .findViewById(R.id.detail_layout), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void messageRemoved(MessagePO po) {
        // Deletion runs only if the user confirms, through MessageDeleteConfirmListener.
        confirmPopMenu = new ConfirmPopMenu(MessageDetailActivity.this);

        confirmPopMenu.setListener(new MessageDeleteConfirmListener(this, po));

        if (!confirmPopMenu.isShowing()) {
            confirmPopMenu.showAtLocation((View) MessageDetailActivity.this
                    .findViewById(R.id.detail_layout), Gravity.BOTTOM, 0, 0);

        }
    }

    @Override
    public void messageReplyRemoved(MessagePO replyMessage, MessagePO parentMessage) {
        confirmPopMenu = new ConfirmPopMenu(MessageDetailActivity.this);

        // The same confirm menu is retitled for reply deletion, and its listener receives both the
        // parent and the reply.
        confirmPopMenu.setTitle(R.string.mx_work_circle_delete_message_reply);

        confirmPopMenu.setListener(new MessageRemoveTopicConfirmListener(this, parentMessage,
                replyMessage));

        if (!confirmPopMenu.isShowing()) {
            confirmPopMenu.showAtLocation((View) MessageDetailActivity.this
                    .findViewById(R.id.detail_layout), Gravity.BOTTOM, 0, 0);

        }
    }

    @Override
    public void messageShare(MessagePO po) {
        // The share action is delegated to MessageShareLauncher for the given message.
        shareDialog = new ShareMessageDialog(MessageDetailActivity.this);

        shareDialog.setShareAction(new MessageShareLauncher(this, po));

        if (!shareDialog.isShowing()) {
            shareDialog.showAtLocation((View) MessageDetailActivity.this
                    .findViewById(R.id.detail_layout), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            switch (requestCode) {
                case 2:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            operator = MessageOperator.UPDATE;
                            ArrayList<MessagePO> new_relies = (ArrayList<MessagePO>) data
                                    .getSerializableExtra("reply");

                            int updates = message.getThreadVO().getStats().getUpdates();
                            // The update count grows by one per result, however many replies
                            // arrive. Example: 6 becomes 7, so bindReplies then expects 6 replies.
                            message.getThreadVO().getStats().setUpdates(updates + 1);

                            if (message.getReplyList() == null) {

                                // A message that had no replies gets an empty list so that addAll
                                // can append to it.
                                message.setReplyList(new ArrayList<MessagePO>());
                            }

                            message.getReplyList().addAll(new_relies);
                            bindMessage();
                            refreshMessageView();
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            sharedMessages = (ArrayList<MessagePO>) data.getSerializableExtra("share");
                            if (sharedMessages != null && sharedMessages.size() > 0) {
                                WBThreadStatusPO stats = message.getThreadVO().getStats();
                                // Example: shares 4 plus 2 newly shared messages gives 6.
                                stats.setShares(stats.getShares() + sharedMessages.size());

                                bindMessage();
                                refreshMessageView();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 0:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            operator = MessageOperator.UPDATE;
                            // The returned message replaces the current one. Views are rebound
                            // only when it is non-null.
                            message = (MessagePO) data.getSerializableExtra("message");
                            if (message != null) {
                                bindMessage();
                                refreshMessageView();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }

            // Reached only when data is non-null.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.mx_message_detail, null);
        setContentView(rootView);
        messageService = new MessageService();
        loadMessageArgs();

        // 控件初始化
        attachmentLayout = (RelativeLayout) findViewById(R.id.attachment);
        firstLoading = (ProgressBar) findViewById(R.id.firstloading);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        groupLayout = findViewById(R.id.group_layout);
        groupNameView = (TextView) findViewById(R.id.group_name);
        topicContainer = (FlowLayout) findViewById(R.id.topic_container);
        graphAttachmentView = findViewById(R.id.graph_attachment);
        // The preview reuses the header's avatar and name ids, so these lookups are scoped to
        // graphAttachmentView; an activity-wide lookup would return the header views instead.
        graphThumbnailView = (ImageView) graphAttachmentView.findViewById(R.id.avatar);
        graphTitleView = (SpannableTextView) graphAttachmentView.findViewById(R.id.name);
        attachmentGrid = (GridView) findViewById(R.id.attachement_file);
        messageReply = (MessageReply) findViewById(R.id.message_reply);
        createdAtView = (TextView) findViewById(R.id.created_at);
        commentButton = (ImageView) findViewById(R.id.comment_btn);
        moreReplyView = (TextView) findViewById(R.id.more_reply);
        deleteButton = (TextView) findViewById(R.id.mx_id_circel_delete);

        likeAndReplyContainer = (LinearLayout) findViewById(R.id.message_like_and_reply_container);
        likeText = (TextView) findViewById(R.id.like_text);
        replyContainer = (LinearLayout) findViewById(R.id.message_reply_container);
        likeContainer = (LinearLayout) findViewById(R.id.message_like_container);

        // The divider in the detail layout is always hidden.
        findViewById(R.id.message_divider).setVisibility(View.GONE);

        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.mx_message_detail);
        titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);

        // The title's left button is wired to MessageDetailRetryClickListener.
        titleLeftButton.setOnClickListener(new MessageDetailRetryClickListener(this));
        loadReplies();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

}
