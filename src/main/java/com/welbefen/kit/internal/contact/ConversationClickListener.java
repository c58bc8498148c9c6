/*
 * Opens a one-to-one conversation with the person shown in PersonDetailView. An existing
 * conversation is looked up in LocalDataManager and marked read. Otherwise the person is cached in
 * UserCache and a new draft Conversation is built in memory. Either way ConversationActivity
 * starts with the conversation as an extra.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.im.ConversationActivity;

class ConversationClickListener implements View.OnClickListener
{

    final PersonDetailView detailView;

    ConversationClickListener(PersonDetailView detailView)
    {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view)
    {
        Conversation conversation = LocalDataManager.getInstance(detailView.activity).findConversationByInterlocutor(detailView.person.getId(), detailView.identityId, null);
        Intent intent = new Intent(detailView.activity, ConversationActivity.class);
        if (conversation != null)
        {
            // 有对一对话存在直接跳转对话
            intent.putExtra("conversation_object", conversation);
            detailView.markConversationRead(conversation);
        }
        else
        {
            // The cache is keyed by the person id as a string; an existing entry is updated in
            // place, a new one also gets its id, so both paths carry the same fields.
            WBPersonPO wbPersonPO = UserCache.getInstance().getPersons().get(String.valueOf(detailView.person.getId()));
            if (wbPersonPO != null)
            {
                wbPersonPO.setName(detailView.person.getName());
                wbPersonPO.setAvatar_url(detailView.person.getAvatar_urlForDB());
                wbPersonPO.setPinyin(detailView.person.getPinyin());
                wbPersonPO.setRole_code(detailView.person.getRole_code());
                wbPersonPO.setShort_pinyin(detailView.person.getShort_pinyin());
            }
            else
            {
                wbPersonPO = new WBPersonPO();
                wbPersonPO.setId(detailView.person.getId());
                wbPersonPO.setName(detailView.person.getName());
                wbPersonPO.setAvatar_url(detailView.person.getAvatar_urlForDB());
                wbPersonPO.setPinyin(detailView.person.getPinyin());
                wbPersonPO.setRole_code(detailView.person.getRole_code());
                wbPersonPO.setShort_pinyin(detailView.person.getShort_pinyin());
            }
            // Login name is set on both the updated and the new entry, then the entry is written
            // back to UserCache.
            wbPersonPO.setLogin_name(detailView.person.getLogin_name());
            UserCache.getInstance().cachePerson(wbPersonPO);
            conversation = new Conversation();
            conversation.setMulti_user("false");
            conversation.setInterlocutor_user_ids(String.valueOf(detailView.person.getId()));
            conversation.setCreator_id(detailView.identityId);
            conversation.setUpdate_at(String.valueOf(System.currentTimeMillis()));
            conversation.setDraft("true");
            conversation.setTop_at("");
            conversation.setCurrent_user_id(detailView.identityId);
            // The id is taken from hashCode after all fields are set; creator and current user are
            // both the viewer's identityId, and the single interlocutor id is the person's id as a
            // string.
            conversation.setConversation_id(conversation.hashCode());
            intent.putExtra("conversation_object", conversation);
        }
        intent.putExtra("conversation_back", true);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ConversationActivity in the task, finishing
        // the activities above it, instead of stacking another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailView.activity.startActivity(intent);
    }

}
