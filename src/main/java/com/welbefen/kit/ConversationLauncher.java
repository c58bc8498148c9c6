package com.welbefen.kit;

import android.app.Activity;
import android.content.Intent;

import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.im.ConversationActivity;

/**
 * Opens a public account: an app with an Android launcher through the kit's launch of apps; else
 * the chat with it, the local conversation when there is one, else a new draft conversation under
 * the id the server gives for the account, as the public contacts grid does.
 */
public class ConversationLauncher {

    /**
     * @param currentConversationId the conversation the caller shows, -1 for none; the chat is not
     *                              opened a second time over itself
     * @param finish                whether the calling screen closes once the chat opens
     */
    public static void openConversation(final Activity activity, final ConversationOCUOwner owner, ConversationOcuInfo ocuInfo,
                                        final int currentConversationId, final boolean finish) {
        if (ocuInfo != null && ocuInfo.getAndroid_launcher() != null && !"".equals(ocuInfo.getAndroid_launcher())) {
            NativeOperation launch = new NativeOperation();
            launch.construct("native://launchApp");
            if (NativeOperationInvoker.getInstance().handleNativeInvoke(activity, launch, ocuInfo, null)) {
                return;
            }
        }
        Conversation local = LocalDataManager.getInstance(activity).findConversationByInterlocutor(
                owner.getPublic_person_id(), owner.getCurrent_user_id(), null);
        if (local != null) {
            open(activity, local, currentConversationId, finish);
            return;
        }
        new ConversationApi().queryConversationByOcu(owner.getPublic_person_id(),
                new ToastCallBack(activity, true, "提示", "正在处理") {
                    @Override
                    public void success(Object data) {
                        Conversation found = (Conversation) data;
                        if (found == null) {
                            return;
                        }
                        Conversation conversation = new Conversation();
                        conversation.setMulti_user("false");
                        conversation.setInterlocutor_user_ids(owner.getPublic_person_id() + "");
                        conversation.setCreator_id(owner.getCurrent_user_id());
                        conversation.setOcu_id(owner.getPublic_person_id());
                        conversation.setUpdate_at(System.currentTimeMillis() + "");
                        conversation.setDraft("true");
                        conversation.setTop_at("");
                        conversation.setCurrent_user_id(owner.getCurrent_user_id());
                        conversation.setConversation_id(found.getConversation_id());
                        open(activity, conversation, currentConversationId, finish);
                    }
                });
    }

    private static void open(Activity activity, Conversation conversation, int currentConversationId, boolean finish) {
        if (conversation.getConversation_id() == currentConversationId) {
            return;
        }
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("conversation_object", conversation);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
