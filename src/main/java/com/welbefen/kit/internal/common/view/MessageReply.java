/*
 * Turns a list of replies into stacked reply rows beneath a message, and hides itself when there
 * are none. The constructor captures the current user id, the shared person cache and a
 * main-looper handler from UserCache, so an account must already be loaded when this view is
 * inflated. bindReplies clears old rows, then for each reply inflates a row and builds an HTML
 * header that links the sender and, if present, what the reply answers. It renders the header plus
 * the rich body into two SpannableTextViews, wires click, context-menu and layout listeners, and
 * fills an attachment grid.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.GridAttachmentAdapter;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageReply extends LinearLayout {
    /**
     * Read once at construction and never refreshed by this class.
     */
    int currentUserId;
    Context context;
    private List<MessagePO> messages;
    /**
     * Person map keyed by the person id as a decimal string, used to find the user a reply is
     * addressed to.
     */
    private HashMap<String, WBPersonPO> personCache = null;
    /**
     * Bound to the main looper of the given context.
     */
    Handler handler;

    /**
     * Overwritten by every reply that has attachments, so after binding it holds only the adapter
     * of the last such reply.
     */
    private GridAttachmentAdapter attachmentAdapter = null;

    public MessageReply(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setOrientation(VERTICAL);
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // Each call in this chain must return non-null, or construction fails with a
        // NullPointerException.
        this.currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
        this.personCache = UserCache.getInstance().getPersons();

        handler = new Handler(this.context.getMainLooper());
    }

    public void bindReplies(MessagePO messagesPO, final List<MessagePO> messages,
            final MessageActionListener messageActionListener) {
        // On null or empty input the existing child rows are not removed, only hidden together
        // with this view.
        if (messages == null || messages.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Rebinding starts from no children, so calling bindReplies twice does not duplicate
            // rows.
            this.removeAllViews();
            this.messages = messages;
            for (int i = 0; i < this.messages.size(); i++) {
                final MessagePO reply = this.messages.get(i);
                // The sender is resolved from the cache by id string first; the PO embedded in the
                // reply is the fallback when the id is not cached.
                WBPersonPO replyer = UserCache.getInstance().getPersons().get(String.valueOf(reply.getSenderPO().getId()));
                if (replyer == null) {
                    replyer = reply.getSenderPO();
                }
                if (reply != null) {
                    // Inflated without a parent, so the row gets default layout params when added
                    // below.
                    View replyView = LayoutInflater.from(context).inflate(R.layout.mx_message_reply_item, null);

                    SpannableTextView name = (SpannableTextView) replyView
                            .findViewById(R.id.name);
                    SpannableTextView shortName = (SpannableTextView) replyView
                            .findViewById(R.id.short_name);
                    // SpannableTextView wraps both context-menu listeners in its own
                    // ContextMenuWrapper before registering them.
                    name.setOnCreateContextMenuListener(new NameContextMenuListener(this));
                    shortName
                            .setOnCreateContextMenuListener(new ShortNameContextMenuListener(this));

                    TextView fullText = (TextView) replyView.findViewById(R.id.fulltext_reply);
                    fullText.setText("全文");
                    fullText.setVisibility(GONE);

                    StringBuilder nameStringBuilder = new StringBuilder();
                    // The header has three shapes: check-item reply, user reply, or plain sender
                    // when there are no replied-to objects; any other non-null type leaves it
                    // empty.
                    if (reply.getMessageItemPO().getReplied_to_objects() != null && !reply.getMessageItemPO().getReplied_to_objects().isEmpty()) {
                        String type = reply.getMessageItemPO().getRepliedToType();
                        // The sender link ends with a colon, then a fixed prefix and the number of
                        // the parent task's check item whose id equals repliedToId. For example,
                        // with check items of ids 40 and 42 and repliedToId 42, the second item's
                        // number is appended. If no id matches, only the sender link remains.
                        if (type != null && type.equals("check_item")) {
                            nameStringBuilder.append("<a href=\"" + "#users/" + replyer.getId() + "\">")
                                    .append(replyer.getName()).append("： ").append("</a>");
                            int repliedToId = reply.getMessageItemPO().getRepliedToId();
                            for (WBTaskItemPO wbTaskItemPO : messagesPO.getMessageItemPO().getTaskVO().getCheck_items()) {
                                if (wbTaskItemPO.getId() == repliedToId) {
                                    nameStringBuilder.append("回复 #").append(wbTaskItemPO.getNumber());
                                    break;
                                }
                            }

                        } else if (type != null && type.equals("user")) {
                            // Here the colon is omitted after the sender and placed after the
                            // target user instead; if the target is not in personCache, the header
                            // is just the sender name with no colon.
                            nameStringBuilder.append("<a href=\"" + "#users/" + replyer.getId() + "\">")
                                    .append(replyer.getName()).append("</a>");
                            int repliedToId = reply.getMessageItemPO().getRepliedToId();
                            WBPersonPO repliedToUser = personCache.get(String.valueOf(repliedToId));
                            if (repliedToUser != null) {
                                nameStringBuilder.append("回复").append("<a href=\"" + "#users/" + repliedToId + "\">")
                                    .append(repliedToUser.getName()).append("： ").append("</a>");
                            }
                        }
                    } else {
                        nameStringBuilder.append("<a href=\"" + "#users/" + replyer.getId() + "\">")
                                .append(replyer.getName()).append("： ").append("</a>");
                    }

                    // The rich body is concatenated as raw HTML, so its markup is rendered, not
                    // escaped; setHtmlText later strips newline characters from the whole string.
                    String html = nameStringBuilder.toString() + reply.getMessageItemPO().getBody().getRich() + "        ";

                    // setHtmlText clears the override text, so setOverrideText must come after it.
                    // getDisplayText then yields the plain body without the header.
                    name.setHtmlText(html);
                    name.setOverrideText(reply.getMessageItemPO().getBody().getPlain());
                    shortName.setHtmlText(html);

                    // SpannableTextView invokes this listener from every onLayout pass, not just
                    // the first.
                    name.setLayoutListener(new ExpandTextListener(this, name, shortName, fullText));

                    // SpannableTextView only stores this listener without registering it with
                    // View, so it fires only where getClickListener is read.
                    name.setOnClickListener(new ReplyClickListener(this, replyer, messageActionListener, messagesPO, reply));

                    GridView attachments = (GridView) replyView
                            .findViewById(R.id.attachement_file);

                    ArrayList<WBNormalMessageAttachmentPO> wbNormalMessageAttachmentPOList = reply.getMessageItemPO().getAttachments();

                    if (wbNormalMessageAttachmentPOList == null || wbNormalMessageAttachmentPOList.isEmpty()) {
                        attachments.setVisibility(GONE);
                    } else {
                        attachments.setVisibility(VISIBLE);
                        // A fresh adapter per reply keeps each row's grid bound to its own
                        // attachment list.
                        this.attachmentAdapter = new GridAttachmentAdapter(context);
                        this.attachmentAdapter.setAttachments(wbNormalMessageAttachmentPOList);
                        attachments.setAdapter(this.attachmentAdapter);
                    }
                    // Rows are inserted at their list position into the freshly cleared layout.
                    addView(replyView, i);
                }
            }
        }
    }
}
