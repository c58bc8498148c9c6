package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.ChatMessage;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.kit.internal.mail.entity.MailThread;

import java.util.List;

/**
 * Sends mails through MailManager and files pushed mails. A new mail first gets a local thread in
 * the sending state, which MailManager replaces with the sent mail's thread or marks as failed;
 * either way the mail list is told to refresh.
 */
public class MailSender {

    private static MailSender instance;

    private final MailManager manager = new MailManager();

    private MailSender() {
    }

    public static synchronized MailSender getInstance() {
        if (instance == null) {
            instance = new MailSender();
        }
        return instance;
    }

    /**
     * @param isNew false for a resend, whose thread is already stored
     */
    public void sendMail(Context context, MailEntity mail, boolean isNew) {
        if (isNew) {
            addSendingThread(context, mail);
        }
        manager.sendMail(mail, new RefreshCallback(context));
    }

    public void sendMailWithoutAttachments(Context context, MailEntity mail, boolean isNew) {
        sendMail(context, mail, isNew);
    }

    /**
     * Uploads the attachments, then sends the mail with the uploaded files' references.
     */
    public void sendMailWithAttachments(final Context context, final MailEntity mail, boolean isNew) {
        if (isNew) {
            addSendingThread(context, mail);
        }
        manager.uploadAttachments(mail, new RefreshCallback(context) {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object result) {
                if (result == null) {
                    super.success(null);
                    return;
                }
                mail.setUploadedFiles((List<String>) result);
                manager.sendMail(mail, new RefreshCallback(context));
            }
        });
    }

    /**
     * Files a mail that came by push under the thread of its subject, or a new one, counting it as
     * unread, unless it is stored already; the mailbox row of the conversation list shows it with
     * one more unread, and a notice tells of it.
     */
    public void handlePushMail(Context context, MailEntity mail) {
        if (mail == null) {
            return;
        }
        LocalDataManager localDataManager = LocalDataManager.getInstance(context);
        if (localDataManager.hasMailEntity(mail.getMail_id(), mail.getCurrent_user_id())) {
            return;
        }
        MailThread thread = localDataManager.findMailThreadBySubject(mail.getSubject(), mail.getCurrent_user_id());
        if (thread == null) {
            thread = manager.buildThreadFromMail(mail);
            thread.setUnread_mail_count(1);
            thread.setId(localDataManager.insertMailThread(thread));
        } else {
            localDataManager.updateMailThreadLastEntity(mail, thread.getId(), thread.getUnread_mail_count() + 1);
        }
        mail.setThread_id(thread.getId());
        localDataManager.insertMailEntity(mail);
        Conversation box = MailActionMenu.createMailBoxConversation(context, mail.getCurrent_user_id(),
                localDataManager.getLatestMailThread(mail.getCurrent_user_id()));
        box.setUpdate_at(String.valueOf(System.currentTimeMillis()));
        localDataManager.updateConversationUnreadCount(box, localDataManager.upsertConversation(box, false) + 1);
        MxKitUtils.setMailThreadListRefresh(context);
        MessageReceiver.getInstance().refreshConversationList(context);
        MXKit.MXChatNotificationListener listener = MXKit.getInstance().getChatNotifyListener();
        if (listener != null) {
            ChatMessage notice = new ChatMessage();
            notice.setChatID(box.getConversation_id());
            notice.setName(box.getConversation_name());
            notice.setSender(mail.getSender_name());
            notice.setContent(box.getLast_msg_text());
            listener.onChatNotify(context, notice);
        }
    }

    private void addSendingThread(Context context, MailEntity mail) {
        MailThread thread = manager.buildThreadFromMail(mail);
        mail.setThread_id(LocalDataManager.getInstance(context).insertMailThread(thread));
        MxKitUtils.setMailThreadListRefresh(context);
    }

    /**
     * Whatever the outcome, the mail list and the conversation list show the new state.
     */
    private static class RefreshCallback extends ToastCallBack {

        RefreshCallback(Context context) {
            super(context);
        }

        @Override
        public void success(Object result) {
            MxKitUtils.setMailThreadListRefresh(context);
            MxKitUtils.setConversationRefresh(context);
        }

        @Override
        public void failure(MXError error) {
            super.failure(error);
            MxKitUtils.setMailThreadListRefresh(context);
            MxKitUtils.setConversationRefresh(context);
        }
    }
}
