/*
 * Turns a message into a ShareLink and opens the screen that shares it, for both ShareAction
 * targets. onShareToChat builds a link whose title is a fixed label for the message type and whose
 * description is the message's own title or text, then opens the conversation picker.
 * onShareToCircle uses the message's own title or text as the title, falls back to the label, and
 * opens the share screen for a result. Both builders set a type-specific thumbnail under the
 * configured server host and the same app and web thread links; message types other than poll,
 * text, announcement, activity and task give no link and open nothing.
 */
package com.welbefen.kit;

import android.app.Activity;
import android.content.Intent;

import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.circle.NewMessageShareGraphActivity;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.im.ConversationSelecterActivity;

public class MessageShareLauncher implements ShareAction {

    /**
     * Serves both as the Context for string lookups and as the activity that starts the share
     * screens.
     */
    private Activity activity;
    /**
     * May be null, in which case both share actions do nothing.
     */
    private MessagePO message;

    public MessageShareLauncher(Activity activity, MessagePO message) {

        this.activity = activity;
        this.message = message;

    }

    /**
     * For a poll the result has the poll label as title, the poll's title as description, and the
     * server host followed by /images/poll.png as thumbnail; the other four types follow the same
     * pattern with their own label, title source and image.
     */
    private ShareLink buildShareLink(MessagePO message) {

        ShareLink shareLink = new ShareLink();

        switch (message.getType()) {

            case MESSAGE_TYPE_POLL:
                shareLink.setTitle(activity.getString(R.string.mx_share_poll));
                String voteTitle = message.getMessageItemPO().getVoteVO().getTitle();
                if (voteTitle != null && !"".equals(voteTitle)) {
                    shareLink.setDesc(voteTitle);
                } else {
                    // When the title is null or empty, the description becomes a single space
                    // rather than being left unset; each case below does the same.
                    shareLink.setDesc(" ");
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/poll.png");
                break;
            case MESSAGE_TYPE_TEXT:
                shareLink.setTitle(activity.getString(R.string.mx_share_update));
                String content = message.getMessageItemPO().getBody().getPlain();
                if (content != null && !"".equals(content)) {
                    // Plain text passes through SmileyManager.formatText before it becomes the
                    // description.
                    shareLink.setDesc(SmileyManager.getInstance(activity).formatText(content));
                } else {
                    shareLink.setDesc(" ");
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/update.png");
                break;
            case MESSAGE_TYPE_ANNOUCEMENT:
                shareLink.setTitle(activity.getString(R.string.mx_share_announcement));
                String anoucetitle = message.getMessageItemPO().getAnnouceVO().getTitle();
                if (anoucetitle != null && !"".equals(anoucetitle)) {
                    shareLink.setDesc(anoucetitle);
                } else {
                    shareLink.setDesc(" ");
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/announcement.png");
                break;
            case MESSAGE_TYPE_ACTIVITY:
                shareLink.setTitle(activity.getString(R.string.mx_share_event));
                String activityTitle = message.getMessageItemPO().getActivityVO().getTitle();
                if (activityTitle != null && !"".equals(activityTitle)) {
                    shareLink.setDesc(activityTitle);
                } else {
                    shareLink.setDesc(" ");
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/event.png");
                break;
            case MESSAGE_TYPE_TASK:
                shareLink.setTitle(activity.getString(R.string.mx_share_mini_task));
                String tasktity = message.getMessageItemPO().getTaskVO().getTitle();
                if (tasktity != null && !"".equals(tasktity)) {
                    shareLink.setDesc(tasktity);
                } else {
                    shareLink.setDesc(" ");
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/mini_task.png");
                break;
            // Any other type returns null, and onShareToChat then starts nothing.
            default:
                return null;
        }

        shareLink.setAppUrl("native://showThread?" + message.getMessageItemPO().getThread_id());
        shareLink.setUrl("#groups/" + message.getGroupPO().getId() + "/threads/show?thread_id=" + message.getMessageItemPO().getThread_id());

        return shareLink;
    }

    /**
     * Uses the same switch as buildShareLink, but here the message's own title or text becomes the
     * title and the type label is only the fallback, and no description is set. A task titled
     * "Order lunch" gives that title, and an untitled task gives the mini-task label.
     */
    private ShareLink buildTitledShareLink(MessagePO message) {

        ShareLink shareLink = new ShareLink();

        switch (message.getType()) {

            case MESSAGE_TYPE_POLL:

                String voteTitle = message.getMessageItemPO().getVoteVO().getTitle();
                if (voteTitle != null && !"".equals(voteTitle)) {
                    shareLink.setTitle(voteTitle);
                } else {
                    shareLink.setTitle(activity.getString(R.string.mx_share_poll));
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/poll.png");

                break;
            case MESSAGE_TYPE_TEXT:

                String content = message.getMessageItemPO().getBody().getPlain();
                if (content != null && !"".equals(content)) {
                    shareLink.setTitle(SmileyManager.getInstance(activity).formatText(content));
                } else {
                    shareLink.setTitle(activity.getString(R.string.mx_share_update));
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/update.png");
                break;
            case MESSAGE_TYPE_ANNOUCEMENT:

                String anoucetitle = message.getMessageItemPO().getAnnouceVO().getTitle();
                if (anoucetitle != null && !"".equals(anoucetitle)) {
                    shareLink.setTitle(anoucetitle);
                } else {
                    shareLink.setTitle(activity.getString(R.string.mx_share_announcement));
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/announcement.png");
                break;
            case MESSAGE_TYPE_ACTIVITY:

                String activityTitle = message.getMessageItemPO().getActivityVO().getTitle();
                if (activityTitle != null && !"".equals(activityTitle)) {
                    shareLink.setTitle(activityTitle);
                } else {
                    shareLink.setTitle(activity.getString(R.string.mx_share_event));
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/event.png");
                break;
            case MESSAGE_TYPE_TASK:

                String tasktity = message.getMessageItemPO().getTaskVO().getTitle();
                if (tasktity != null && !"".equals(tasktity)) {
                    shareLink.setTitle(tasktity);
                } else {
                    shareLink.setTitle(activity.getString(R.string.mx_share_mini_task));
                }
                shareLink.setThumbnail(MXKit.getInstance().getKitConfiguration().getServerHost() + "/images/mini_task.png");
                break;
            default:
                // Unsupported types return null, so onShareToCircle opens nothing.
                return null;
        }

        shareLink.setAppUrl("native://showThread?" + message.getMessageItemPO().getThread_id());
        shareLink.setUrl("#groups/" + message.getGroupPO().getId() + "/threads/show?thread_id=" + message.getMessageItemPO().getThread_id());

        return shareLink;
    }

    @Override
    public void onShareToChat() {

        // The link travels under the "share_graph" extra with app2app_data_type set to 4; the
        // conversation selecter reads both.
        if (message != null) {

            ShareLink shareLink = buildShareLink(message);
            if (shareLink != null) {
                Intent intent = new Intent(activity, ConversationSelecterActivity.class);
                intent.putExtra("share_graph", shareLink);
                intent.putExtra("app2app_data_type", 4);
                activity.startActivity(intent);
            }

        }
    }

    @Override
    public void onShareToCircle() {

        if (message != null) {

            ShareLink shareLink = buildTitledShareLink(message);
            if (shareLink != null) {
                Intent intent = new Intent(activity, NewMessageShareGraphActivity.class);
                intent.putExtra("share_graph", shareLink);
                // Starting with request code 3 means the share screen's result comes back to the
                // calling activity's onActivityResult under that code.
                activity.startActivityForResult(intent, 3);
            }

        }
    }
}
