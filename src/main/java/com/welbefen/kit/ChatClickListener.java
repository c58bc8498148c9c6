package com.welbefen.kit;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.im.ConversationActivity;

/**
 * Opens a chat with the contact. It reuses an existing one-to-one conversation if one is found;
 * otherwise it builds a draft that exists only in memory.
 */
class ChatClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final ContactPeople people;

    ChatClickListener(ContactListAdapter adapter, ContactPeople people) {
        this.adapter = adapter;
        this.people = people;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ConversationActivity.class);

        Conversation c = LocalDataManager.getInstance(adapter.context).findConversationByInterlocutor(people.getPerson_id(), adapter.currentUserId, null);
        if (c != null) {
            intent.putExtra("conversation_object", c);
            adapter.handleUnreadMessage(c);
        } else {
            // The cache lookup and the new entry both use getPerson_id(). Both ids
            // are passed through exactly as the code reads them.
            WBPersonPO oold = UserCache.getInstance().getPersons().get(String.valueOf(people.getPerson_id()));
            if (oold != null) {
                oold.setName(people.getPerson_name());
                oold.setAvatar_url(people.getAvatar_urlForDB());
                oold.setPinyin(people.getPinyin());
                oold.setRole_code(people.getRole_code());
                oold.setShort_pinyin(people.getShort_pinyin());
            } else {
                WBPersonPO newPerson = new WBPersonPO();
                newPerson.setId(people.getPerson_id());
                newPerson.setName(people.getPerson_name());
                newPerson.setAvatar_url(people.getAvatar_urlForDB());
                newPerson.setPinyin(people.getPinyin());
                newPerson.setRole_code(people.getRole_code());
                newPerson.setShort_pinyin(people.getShort_pinyin());
                oold = newPerson;
            }

            // The login name is applied on both paths, whether the entry was found in the cache or
            // newly created.
            oold.setLogin_name(people.getLogin_name());

            UserCache.getInstance().cachePerson(oold);

            Conversation newConversation = new Conversation();
            newConversation.setMulti_user("false");
            newConversation.setInterlocutor_user_ids(String.valueOf(people.getPerson_id()));
            newConversation.setCreator_id(adapter.currentUserId);
            newConversation.setUpdate_at(String.valueOf(System.currentTimeMillis()));
            newConversation.setDraft("true");
            newConversation.setTop_at("");
            newConversation.setCurrent_user_id(adapter.currentUserId);
            // The conversation id comes from the object's identity hash, so it is only a local
            // placeholder until a real conversation exists. It is not guaranteed to be unique.
            newConversation.setConversation_id(newConversation.hashCode());

            intent.putExtra("conversation_object",
                    newConversation);
        }
        intent.putExtra("conversation_back", true);
        adapter.context.startActivity(intent);
    }
}
