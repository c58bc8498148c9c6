/*
 * Groups a message item, an optional shared item, its thread, sender, group, notification and a
 * list of replies into one entry. Equality is decided by the item's thread and message ids, while
 * sorting is left to the thread object. Both messageItemPO and threadVO must therefore be set
 * before comparing or sorting entries.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.circle.MessageType;
import com.welbefen.kit.internal.common.bean.AbstractPO;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.WBNotificationPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;

import java.util.ArrayList;

public class MessagePO extends AbstractPO implements Comparable<MessagePO> {

    private static final long serialVersionUID = -917910532551135828L;
    // 消息
    private MessageItemPO messageItemPO;
    // 分享的消息
    private MessageItemPO sharedMessagePO;
    private WBNotificationPO notification;
    private GroupPO groupPO;
    // 消息类型
    private MessageType type;
    // 回复消息列表
    private ArrayList<MessagePO> replyList = new ArrayList<MessagePO>();
    // 线程对象
    private WBThreadPO threadVO;

    private boolean deleted;

    private boolean isNewsMarkItem;

    private boolean isDraftItem;

    private WBPersonPO senderPO;

    /**
     * The order is whatever WBThreadPO.compareTo defines for the two threads; a null threadVO on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(MessagePO another) {
        return threadVO.compareTo(another.threadVO);
    }

    /**
     * Two entries are equal when both the thread_id and the id of their message items match,
     * regardless of type, flags or replies; for example, thread 7 message 12 equals any other
     * entry for thread 7 message 12. A non-MessagePO argument, including null, gives false, and a
     * null messageItemPO on either side throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MessagePO) {
            return this.messageItemPO.getThread_id() == ((MessagePO) obj).getMessageItemPO().getThread_id()
                    && this.messageItemPO.getId() == ((MessagePO) obj).getMessageItemPO().getId();
        } else {
            return false;
        }

    }

    public GroupPO getGroupPO() {
        return groupPO;
    }

    public MessageItemPO getMessageItemPO() {
        return messageItemPO;
    }

    public WBNotificationPO getNotification() {
        return notification;
    }

    public ArrayList<MessagePO> getReplyList() {
        return replyList;
    }

    public WBPersonPO getSenderPO() {
        return senderPO;
    }

    public MessageItemPO getSharedMessagePO() {
        return sharedMessagePO;
    }

    public WBThreadPO getThreadVO() {
        return threadVO;
    }

    public MessageType getType() {
        return type;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDraftItem() {
        return isDraftItem;
    }

    public boolean isNewsMarkItem() {
        return isNewsMarkItem;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDraftItem(boolean isDraftItem) {
        this.isDraftItem = isDraftItem;
    }

    public void setGroupPO(GroupPO groupPO) {
        this.groupPO = groupPO;
    }

    public void setMessageItemPO(MessageItemPO messageItemPO) {
        this.messageItemPO = messageItemPO;
    }

    public void setNewsMarkItem(boolean isNewsMarkItem) {
        this.isNewsMarkItem = isNewsMarkItem;
    }

    public void setNotification(WBNotificationPO notification) {
        this.notification = notification;
    }

    public void setReplyList(ArrayList<MessagePO> replyList) {
        this.replyList = replyList;
    }

    public void setSenderPO(WBPersonPO senderPO) {
        this.senderPO = senderPO;
    }

    public void setSharedMessagePO(MessageItemPO sharedMessagePO) {
        this.sharedMessagePO = sharedMessagePO;
    }

    public void setThreadVO(WBThreadPO threadVO) {
        this.threadVO = threadVO;
    }

    public void setType(MessageType type) {
        this.type = type;
    }
}
