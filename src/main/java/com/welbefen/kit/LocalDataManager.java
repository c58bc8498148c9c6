/*
 * Stores and loads the app's local SQLite data: personal contacts, chat conversations and their
 * messages, mail threads with their mails and mail contacts, and OCU owner records. The single
 * instance created by getInstance opens the database once and keeps the helper and the
 * SQLiteDatabase in static fields that every method uses. getInstance must therefore run before
 * any other call, and close() clears those fields again. Each entity has a private fill…Values
 * method that maps bean fields to columns and a read… method that maps a cursor row back, and the
 * public insert, update, query and delete methods are built on those pairs. Every row written here
 * carries a current_user_id column, and methods that change data synchronize on the instance while
 * the query-only methods do not.
 */
package com.welbefen.kit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbefen.kit.internal.common.bean.WBPersonExtension;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.mail.entity.MailContact;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.kit.internal.mail.entity.MailThread;

import java.util.ArrayList;
import java.util.List;

public class LocalDataManager {
    private static final String TABLE_OCU_INFO = "ocu_info_list";

    private static final String TABLE_PERSONAL_CONTACT = "personal_contact_list";

    private static final String TABLE_MAIL_THREAD = "mail_thread_list";

    private static final String TABLE_MAIL_ENTITY = "mail_entity_list";

    private static final String TABLE_MAIL_CONTACT = "mail_contact_list";

    private static final String TABLE_CONVERSATION = "conversation_list";

    private static final String TABLE_MESSAGE = "message_list";

    /**
     * Opens the database; created in getInstance together with the instance, and closed and set to
     * null by close().
     */
    private static ConversationDatabase dbHelper = null;

    /**
     * The single LocalDataManager, null until getInstance runs and again after close(). Its
     * monitor is the lock every writing method synchronizes on, so those methods need it to be
     * non-null when they run.
     */
    private static LocalDataManager instance = null;

    /**
     * Writable database obtained from dbHelper in getInstance; every query and write in this class
     * goes through this one handle.
     */
    private static SQLiteDatabase database = null;

    /**
     * Private so that an instance can only come from getInstance, which also opens the database.
     */
    private LocalDataManager() {
    }

    //region 个人通讯录

    private void fillPeopleValues(ContactPeople contact, ContentValues values, int user_id) {
        // Maps a contact onto the personal contact table's columns and tags it with the owning
        // user id. Email, work number, call phones and login name go into EXT_1 to EXT_4, the same
        // columns readPeople reads back. Every key is put unconditionally, so one ContentValues
        // can be reused across contacts without stale values.
        values.put("current_user_id", user_id);
        values.put("person_id", contact.getPerson_id());
        values.put("person_name", contact.getPerson_name());
        values.put("mobile_number", contact.getMobile_number());
        values.put("preferred_mobile", contact.getPreferred_mobile());
        values.put("pinyin", contact.getPinyin());
        values.put("short_pinyin", contact.getShort_pinyin());
        values.put("role_code", contact.getRole_code());
        values.put("avatar_url", contact.getAvatar_urlForDB());
        values.put("department_name", contact.getDept_name());
        values.put("EXT_1", contact.getEmail());
        values.put("EXT_2", contact.getWork_number());
        values.put("EXT_3", contact.getCall_phones());
        values.put("EXT_4", contact.getLogin_name());
    }

    /**
     * Reverse of fillPeopleValues: copies a personal contact row, including the local id and EXT_1
     * to EXT_4, into the given object. The cursor must already be on a row, and the query must
     * select these columns; every caller uses SELECT *.
     */
    private void readPeople(ContactPeople contact, Cursor cursor) {
        contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
        contact.setPerson_id(cursor.getInt(cursor.getColumnIndex("person_id")));
        contact.setPerson_name(cursor.getString(cursor.getColumnIndex("person_name")));
        contact.setMobile_number(cursor.getString(cursor.getColumnIndex("mobile_number")));
        contact.setPreferred_mobile(cursor.getString(cursor.getColumnIndex("preferred_mobile")));
        contact.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
        contact.setShort_pinyin(cursor.getString(cursor.getColumnIndex("short_pinyin")));
        contact.setRole_code(cursor.getInt(cursor.getColumnIndex("role_code")));
        contact.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
        contact.setDept_name(cursor.getString(cursor.getColumnIndex("department_name")));
        contact.setEmail(cursor.getString(cursor.getColumnIndex("EXT_1")));
        contact.setWork_number(cursor.getString(cursor.getColumnIndex("EXT_2")));
        contact.setCall_phones(cursor.getString(cursor.getColumnIndex("EXT_3")));
        contact.setLogin_name(cursor.getString(cursor.getColumnIndex("EXT_4")));
    }

    /**
     * Writes the profile fields of a person extension into the personal contact rows whose
     * person_id equals the extension's id, and returns the number of rows changed. role_code,
     * current_user_id and EXT_4 are not in the values, so those columns keep what is stored.
     */
    public int updatePersonalContactExtension(WBPersonExtension wbPersonExtension) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("person_name", wbPersonExtension.getName());
            contentValues.put("mobile_number", wbPersonExtension.getCellvoice1());
            contentValues.put("preferred_mobile", wbPersonExtension.getPreferred_mobile());
            contentValues.put("pinyin", wbPersonExtension.getPinyin());
            contentValues.put("short_pinyin", wbPersonExtension.getShort_pinyin());
            contentValues.put("avatar_url", wbPersonExtension.getAvatar_urlForDB());
            contentValues.put("department_name", wbPersonExtension.getDepartment());
            contentValues.put("EXT_1", wbPersonExtension.getEmail());
            contentValues.put("EXT_2", wbPersonExtension.getWorkvoice());
            contentValues.put("EXT_3", wbPersonExtension.getCall_phones());
            // The filter has no current_user_id term, so the person is updated in the list of
            // every user who holds them. A result of 0 means the person is not stored at all.
            result = database.update(TABLE_PERSONAL_CONTACT, contentValues, " person_id = ?",
                    new String[] { String.valueOf(wbPersonExtension.getId()) });
        }
        return result;
    }

    /**
     * Does the same update as the extension version but takes a ContactPeople, and it also writes
     * the login name into EXT_4. role_code still keeps its stored value, and rows are matched on
     * person_id only, across all users.
     */
    public int updatePersonalContact(ContactPeople contactPeople) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("person_name", contactPeople.getPerson_name());
            contentValues.put("mobile_number", contactPeople.getMobile_number());
            contentValues.put("preferred_mobile", contactPeople.getPreferred_mobile());
            contentValues.put("pinyin", contactPeople.getPinyin());
            contentValues.put("short_pinyin", contactPeople.getShort_pinyin());
            contentValues.put("avatar_url", contactPeople.getAvatar_urlForDB());
            contentValues.put("department_name", contactPeople.getDept_name());
            contentValues.put("EXT_1", contactPeople.getEmail());
            contentValues.put("EXT_2", contactPeople.getWork_number());
            contentValues.put("EXT_3", contactPeople.getCall_phones());
            contentValues.put("EXT_4", contactPeople.getLogin_name());
            result = database.update(TABLE_PERSONAL_CONTACT, contentValues, " person_id = ?",
                    new String[] { String.valueOf(contactPeople.getPerson_id()) });
        }
        return result;
    }

    /**
     * Removes one person from one user's list and returns the number of rows deleted, which is 0
     * when that pair is not stored.
     */
    public int deletePersonalContact(int current_user_id, int person_id) {
        int result = -1;
        synchronized (instance) {
            result = database.delete(TABLE_PERSONAL_CONTACT, " current_user_id = ? and person_id = ?",
                    new String[] { String.valueOf(current_user_id), String.valueOf(person_id) });
        }
        return result;
    }

    /**
     * Deletes each listed person for the given user in turn and returns the total removed. For
     * example, three people of whom two are stored gives 2. An empty list deletes nothing and
     * returns 0.
     */
    public int deletePersonalContacts(List<ContactPeople> contactPeopleList, int current_user_id) {
        int result = 0;
        synchronized (instance) {
            for (int i = 0; i < contactPeopleList.size(); i++) {
                ContactPeople contactPeople = contactPeopleList.get(i);
                int count = database.delete(TABLE_PERSONAL_CONTACT, " current_user_id = ? and person_id = ?",
                        new String[] { String.valueOf(current_user_id), String.valueOf(contactPeople.getPerson_id()) });

                result += count;
            }
        }
        return result;
    }

    /**
     * Replaces each listed contact for the user by first deleting any stored row with the same
     * person_id and then inserting a fresh row, so duplicates for that pair collapse into one.
     * Reusing the one ContentValues works because fillPeopleValues overwrites every key on each
     * pass.
     */
    public int replacePersonalContacts(List<ContactPeople> contactPeopleList, int current_user_id) {
        int result = 0;
        synchronized (instance) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < contactPeopleList.size(); i++) {
                ContactPeople contact = contactPeopleList.get(i);
                int count = database.delete(TABLE_PERSONAL_CONTACT, " current_user_id = ? and person_id = ?",
                        new String[] { String.valueOf(current_user_id), String.valueOf(contact.getPerson_id()) });

                result += count;
                fillPeopleValues(contact, values, current_user_id);
                // insert returns the new row id, or -1 on failure. The running total therefore
                // adds row ids on top of the deleted-row counts rather than counting rows.
                result += (int) database.insert(TABLE_PERSONAL_CONTACT, null, values);
            }
        }
        return result;
    }

    public ContactPeople getPersonalContact(int current_user_id, int person_id) {

        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_PERSONAL_CONTACT
                + " where current_user_id = ? and person_id = ?", new String[] { String.valueOf(current_user_id),
                String.valueOf(person_id) });

        ContactPeople contact = null;
        // The loop walks every matching row and keeps the last one read, so if rows are duplicated
        // the last in cursor order wins. With no match the method returns null.
        while (c.moveToNext()) {
            ContactPeople people = new ContactPeople(IContact.ContactType.PEOPLE);
            readPeople(people, c);
            contact = people;
        }
        c.close();
        return contact;
    }

    /**
     * Returns every stored contact of the user whose role_code is 1, in the order SQLite yields
     * them, or an empty list when none match.
     */
    public List<ContactPeople> getRolePeople(int current_user_id) {
        ArrayList<ContactPeople> result = new ArrayList<ContactPeople>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_PERSONAL_CONTACT
                + " where role_code = 1 and current_user_id = ?", new String[] { String.valueOf(current_user_id) });

        while (c.moveToNext()) {
            ContactPeople people = new ContactPeople(IContact.ContactType.PEOPLE);
            readPeople(people, c);
            result.add(people);
        }
        c.close();

        return result;
    }

    public boolean hasPersonalContact(int current_user_id, int person_id) {
        boolean result = false;
        Cursor c = database.rawQuery("SELECT count(0) FROM " + TABLE_PERSONAL_CONTACT
                + " where current_user_id = ? and person_id = ?", new String[] { String.valueOf(current_user_id),
                String.valueOf(person_id) });

        // count(0) without GROUP BY yields exactly one row, so moveToFirst succeeds and the count
        // alone decides the result.
        if (c.moveToFirst()) {
            int count = c.getInt(0);
            if (count > 0) {
                result = true;
            } else {
                result = false;
            }
        }
        c.close();
        return result;
    }

    /**
     * Substring search within the user's role_code 1 contacts. The same text, wrapped as %text%,
     * is matched against short pinyin, full pinyin, name, mobile number and preferred mobile, and
     * a row qualifies if any one of them matches; searching 138, for example, returns contacts
     * whose mobile contains 138. An empty string becomes %% and returns all role 1 contacts, and a
     * % or _ in the input acts as a LIKE wildcard.
     */
    public List<ContactPeople> searchRolePeople(int current_user_id, String searchStr) {
        ArrayList<ContactPeople> result = new ArrayList<ContactPeople>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_PERSONAL_CONTACT
                + " where role_code = 1 and current_user_id = ? "
                + "and ( short_pinyin like ? or pinyin like ? or person_name like ? or mobile_number like ? or preferred_mobile like ? )",
                new String[] { String.valueOf(current_user_id), "%" + searchStr + "%", "%" + searchStr + "%",
                        "%" + searchStr + "%", "%" + searchStr + "%", "%" + searchStr + "%" });
        while (c.moveToNext()) {
            ContactPeople people = new ContactPeople(IContact.ContactType.PEOPLE);
            readPeople(people, c);
            result.add(people);
        }
        c.close();

        return result;
    }

    //endregion

    //region 会话

    private void fillConversationValues(Conversation conversation, ContentValues values) {
        // Maps every conversation field onto the conversation table's columns. The draft flag,
        // graph id, graph JSON, last message send state, notify flag, draft text and message order
        // go into EXT_1 to EXT_6 and EXT_10, which readConversation reads back.
        values.put("conversation_id", conversation.getConversation_id());
        values.put("conversation_name", conversation.getConversation_name());
        values.put("creator_id", conversation.getCreator_id());
        values.put("current_user_id", conversation.getCurrent_user_id());
        values.put("feed_id", conversation.getFeed_id());
        values.put("interlocutor_user_ids", conversation.getInterlocutor_user_ids());
        values.put("last_msg_id", conversation.getLast_msg_id());
        values.put("last_msg_system", conversation.getLast_msg_system());
        values.put("last_msg_sender_id", conversation.getLast_msg_sender_id());
        values.put("last_msg_type", conversation.getLast_msg_type());
        values.put("last_msg_text", conversation.getLast_msg_text());
        values.put("last_msg_att_id", conversation.getLast_msg_att_id());
        values.put("last_msg_att_catalog", conversation.getLast_msg_att_catalog());
        values.put("last_msg_att_title", conversation.getLast_msg_att_title());
        values.put("last_msg_article_title", conversation.getLast_msg_article_title());
        values.put("ocu_id", conversation.getOcu_id());
        values.put("update_at", conversation.getUpdate_at());
        values.put("msg_count", conversation.getMsg_count());
        values.put("unread_msg_count", conversation.getUnread_msg_count());
        values.put("multi_user", conversation.getMulti_user());
        values.put("type", conversation.getType());
        values.put("web_url", conversation.getWeb_url());
        values.put("api_url", conversation.getApi_url());
        values.put("top_at", conversation.getTop_at());
        values.put("display_order", conversation.getDisplay_order());
        values.put("avatar_url", conversation.getAvatar_url());
        values.put("EXT_1", conversation.getDraft());
        // Graph id and graph JSON are put only when non-empty. An update built from these values
        // therefore leaves a stored EXT_2 or EXT_3 as it is instead of blanking it, and an insert
        // leaves those columns NULL.
        if (conversation.getGraph_id() != null && !"".equals(conversation.getGraph_id())) {
            values.put("EXT_2", conversation.getGraph_id());
        }
        if (conversation.getGraph_json() != null && !"".equals(conversation.getGraph_json())) {
            values.put("EXT_3", conversation.getGraph_json());
        }
        values.put("EXT_4", conversation.getLast_msg_state());
        values.put("EXT_5", conversation.getNotify());
        values.put("state", conversation.getState());
        values.put("EXT_6", conversation.getDraftText());
        values.put("EXT_10", conversation.getMessage_order());
    }

    /**
     * Reverse of fillConversationValues for a cursor already on a conversation row. Several EXT
     * columns get defaults when they are empty, so an object read here never carries an empty
     * notify flag or an empty message order.
     */
    private void readConversation(Conversation conversation, Cursor c) {
        conversation.setId(c.getInt(c.getColumnIndex("id")));
        conversation.setConversation_id(c.getInt(c.getColumnIndex("conversation_id")));
        conversation.setConversation_name(c.getString(c.getColumnIndex("conversation_name")));

        conversation.setCreator_id(c.getInt(c.getColumnIndex("creator_id")));
        conversation.setCurrent_user_id(c.getInt(c.getColumnIndex("current_user_id")));
        conversation.setFeed_id(c.getInt(c.getColumnIndex("feed_id")));
        conversation.setInterlocutor_user_ids(c.getString(c.getColumnIndex("interlocutor_user_ids")));
        conversation.setLast_msg_id(c.getInt(c.getColumnIndex("last_msg_id")));
        conversation.setLast_msg_system(c.getString(c.getColumnIndex("last_msg_system")));
        conversation.setLast_msg_sender_id(c.getInt(c.getColumnIndex("last_msg_sender_id")));
        conversation.setLast_msg_type(c.getString(c.getColumnIndex("last_msg_type")));
        conversation.setLast_msg_text(c.getString(c.getColumnIndex("last_msg_text")));
        conversation.setLast_msg_att_id(c.getInt(c.getColumnIndex("last_msg_att_id")));
        conversation.setLast_msg_att_catalog(c.getString(c.getColumnIndex("last_msg_att_catalog")));
        conversation.setLast_msg_att_title(c.getString(c.getColumnIndex("last_msg_att_title")));
        conversation.setLast_msg_article_title(c.getString(c.getColumnIndex("last_msg_article_title")));
        conversation.setOcu_id(c.getInt(c.getColumnIndex("ocu_id")));
        conversation.setUpdate_at(c.getString(c.getColumnIndex("update_at")));
        conversation.setMsg_count(c.getInt(c.getColumnIndex("msg_count")));
        conversation.setUnread_msg_count(c.getInt(c.getColumnIndex("unread_msg_count")));
        conversation.setMulti_user(c.getString(c.getColumnIndex("multi_user")));
        conversation.setType(c.getString(c.getColumnIndex("type")));
        conversation.setWeb_url(c.getString(c.getColumnIndex("web_url")));
        conversation.setApi_url(c.getString(c.getColumnIndex("api_url")));
        conversation.setTop_at(c.getString(c.getColumnIndex("top_at")));
        conversation.setDisplay_order(c.getInt(c.getColumnIndex("display_order")));
        conversation.setAvatar_url(c.getString(c.getColumnIndex("avatar_url")));
        conversation.setDraft(c.getString(c.getColumnIndex("EXT_1")));
        conversation.setGraph_id(c.getString(c.getColumnIndex("EXT_2")));
        conversation.setGraph_json(c.getString(c.getColumnIndex("EXT_3")));
        // Runs only after the graph id and graph JSON have been set just above, so any conversion
        // it does sees the stored values.
        conversation.convertGraphInfo();

        // The send state is stored as text. NULL, empty and the literal "null" are skipped, and a
        // non-numeric value is ignored, which leaves the object's own value in place. For example,
        // "2" becomes 2, while "abc" changes nothing.
        String last_msg_state = c.getString(c.getColumnIndex("EXT_4"));
        if (last_msg_state != null && !"".equals(last_msg_state) && !"null".equals(last_msg_state)) {
            try {
                conversation.setLast_msg_state(Integer.parseInt(last_msg_state));
            } catch (NumberFormatException e) {
            }
        }

        // A missing notify flag is read as "true" on the object; the stored column itself stays
        // empty.
        String notify = c.getString(c.getColumnIndex("EXT_5"));
        if (notify == null || "".equals(notify)) {
            notify = "true";
        }
        conversation.setNotify(notify);

        conversation.setState(c.getInt(c.getColumnIndex("state")));
        conversation.setDraftText(c.getString(c.getColumnIndex("EXT_6")));
        // The message order defaults to "asc" when the column is NULL or empty.
        String message_order = c.getString(c.getColumnIndex("EXT_10"));
        if (message_order == null || "".equals(message_order)) {
            message_order = "asc";
        }
        conversation.setMessage_order(message_order);
    }

    /**
     * Inserts a new conversation row. The state on the passed object is first forced to 1, so the
     * stored row and the caller's object agree. The result is the new row id, or -1 if insert
     * throws, because the exception is swallowed.
     */
    public int insertConversation(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            conversation.setState(1);
            ContentValues contentValues = new ContentValues();
            fillConversationValues(conversation, contentValues);
            try {
                result = (int) database.insert(TABLE_CONVERSATION, null, contentValues);
            } catch (Exception e) {
            }
        }
        return result;
    }

    // 更新未读消息计数
    public int updateConversationUnreadCount(Conversation conversation, int unread_count) {
        // Sets only the unread count of the conversation matched by its conversation id and owner.
        // Returns the number of rows updated, which is 0 if the conversation is not stored.
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("unread_msg_count", unread_count);
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }
        return result;
    }

    /**
     * Writes update_at on the user's conversation row whose conversation_id is -9991 and touches
     * no other row. The result is 0 when that row does not exist.
     */
    public int updateConversationUpdateTime(String update_at, int user_id) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("update_at", update_at);
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(-9991),
                            String.valueOf(user_id) });
        }
        return result;
    }

    /**
     * Writes a server copy of a conversation: the stored row with the same conversation id and
     * user is updated, or a new row is inserted when there is none. The method returns the unread
     * count the stored row had before the write, or 0 when the row is new.
     */
    public int upsertConversation(Conversation conversation, boolean available) {
        int result = 0;
        int state = 1;
        boolean exist = false;
        synchronized (instance) {
            Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                            + " WHERE conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });

            // Only the first matching row is read. When available is true, a stored state of 2 is
            // carried over as 3 and any other stored state is kept. When available is false, the
            // conversation keeps the state it arrived with.
            if (c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex("unread_msg_count"));
                if (available) {
                    state = c.getInt(c.getColumnIndex("state"));
                    if (state == 2) {
                        state = 3;
                    }
                }
                exist = true;
            }
            // If available is true and no row is stored, state keeps its initial value 1, so a new
            // available conversation is inserted in state 1.
            if (available) {
                conversation.setState(state);
            }
            c.close();

            ContentValues contentValues = new ContentValues();
            // The draft flag is reset to "false" on the passed object before either branch runs,
            // so both the update and the insert store "false" in EXT_1.
            conversation.setDraft("false");
            // The update branch lists its columns one by one. Unread count, feed id, top_at, the
            // graph fields, draft text and message order are left out, so those local values
            // survive a refresh from the server.
            if (exist) {
                contentValues.put("conversation_name", conversation.getConversation_name());
                contentValues.put("interlocutor_user_ids", conversation.getInterlocutor_user_ids());
                contentValues.put("last_msg_id", conversation.getLast_msg_id());
                contentValues.put("last_msg_system", conversation.getLast_msg_system());
                contentValues.put("last_msg_sender_id", conversation.getLast_msg_sender_id());
                contentValues.put("last_msg_type", conversation.getLast_msg_type());
                contentValues.put("last_msg_text", conversation.getLast_msg_text());
                contentValues.put("last_msg_att_id", conversation.getLast_msg_att_id());
                contentValues.put("last_msg_att_catalog", conversation.getLast_msg_att_catalog());
                contentValues.put("last_msg_att_title", conversation.getLast_msg_att_title());
                contentValues.put("last_msg_article_title", conversation.getLast_msg_article_title());
                contentValues.put("ocu_id", conversation.getOcu_id());
                // An empty incoming timestamp keeps the stored update_at instead of overwriting
                // it.
                if (conversation.getUpdate_at() != null && !"".equals(conversation.getUpdate_at())) {
                    contentValues.put("update_at", conversation.getUpdate_at());
                }
                contentValues.put("msg_count", conversation.getMsg_count());
                contentValues.put("multi_user", conversation.getMulti_user());
                contentValues.put("type", conversation.getType());
                contentValues.put("web_url", conversation.getWeb_url());
                contentValues.put("api_url", conversation.getApi_url());

                // display_order is overwritten only by a positive value; 0 or a negative value
                // keeps the stored order.
                if (conversation.getDisplay_order() > 0) {
                    contentValues.put("display_order", conversation.getDisplay_order());
                }

                contentValues.put("avatar_url", conversation.getAvatar_url());
                contentValues.put("EXT_1", conversation.getDraft());
                contentValues.put("EXT_4", conversation.getLast_msg_state());
                contentValues.put("EXT_5", conversation.getNotify());
                contentValues.put("state", conversation.getState());
                contentValues.put("creator_id", conversation.getCreator_id());
                database.update(TABLE_CONVERSATION, contentValues,
                        " conversation_id = ? and current_user_id = ?",
                        new String[] { String.valueOf(conversation.getConversation_id()),
                                String.valueOf(conversation.getCurrent_user_id()) });

            } else {
                // For a new row the full column set is written, including the state chosen above
                // and the "false" draft flag.
                fillConversationValues(conversation, contentValues);
                database.insert(TABLE_CONVERSATION, null, contentValues);
            }
        }
        // result still holds the unread count read before the write, not a row count or a row id.
        return result;
    }

    /**
     * Removes a conversation's messages and, depending on the state held on the object, keeps or
     * deletes the conversation row. State 2 returns -1 at once with nothing changed. State 3
     * rewrites the stored state to 2 and keeps the row. Any other state deletes the row. In the
     * last two cases all of that user's messages in the conversation are deleted, and their count
     * is returned.
     */
    public int deleteConversation(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            // The state tested here is the one on the passed object, not the stored row, so the
            // caller must pass an object whose state matches storage.
            if (conversation.getState() == 2) {
                return result;
            }

            if (conversation.getState() == 3) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("state", 2);
                database.update(TABLE_CONVERSATION, contentValues, " conversation_id = ? and current_user_id = ?",
                        new String[] { String.valueOf(conversation.getConversation_id()),
                                String.valueOf(conversation.getCurrent_user_id()) });
            } else {
                database.delete(TABLE_CONVERSATION, " conversation_id = ? and current_user_id = ?",
                        new String[] { String.valueOf(conversation.getConversation_id()),
                                String.valueOf(conversation.getCurrent_user_id()) });
            }

            // This runs after either branch, so the messages are removed even when the
            // conversation row is kept with state 2.
            result = database.delete(TABLE_MESSAGE, " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }
        return result;
    }

    /**
     * Writes the object's state into its stored row and returns the number of rows updated;
     * updateConversationState below performs the same update.
     */
    public int saveConversationState(Conversation conversation) {
        int result = 0;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", conversation.getState());
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }
        return result;
    }

    /**
     * Deletes the conversation row and its messages for that user whatever the state, and returns
     * only the number of messages deleted.
     */
    public int deleteConversationWithMessages(Conversation conversation) {
        int result = 0;
        synchronized (instance) {
            database.delete(TABLE_CONVERSATION, " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
            result = database.delete(TABLE_MESSAGE, " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }
        return result;
    }

    /**
     * Reverses deleteConversation based on the object's state. State 1 returns -1 and changes
     * nothing. State 3 sets the stored state back to 1. Any other state, including 2, deletes the
     * conversation row. Messages are not touched here, and the result is the number of rows
     * updated or deleted.
     */
    public int restoreConversation(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            if (conversation.getState() == 1) {
                return result;
            }

            if (conversation.getState() == 3) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("state", 1);
                result = database.update(TABLE_CONVERSATION, contentValues,
                        " conversation_id = ? and current_user_id = ?",
                        new String[] { String.valueOf(conversation.getConversation_id()),
                                String.valueOf(conversation.getCurrent_user_id()) });
            } else {
                result = database.delete(TABLE_CONVERSATION, " conversation_id = ? and current_user_id = ?",
                        new String[] { String.valueOf(conversation.getConversation_id()),
                                String.valueOf(conversation.getCurrent_user_id()) });
            }
        }
        return result;
    }

    /**
     * Conversations are inserted one by one, and a failed insert is skipped without stopping the
     * loop. The same ContentValues is reused and cleared before each pass, so no value carries
     * over from the previous conversation.
     */
    public int insertConversations(List<Conversation> conversationList) {
        int result = 0;
        synchronized (instance) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation conversation = conversationList.get(i);
                values.clear();
                fillConversationValues(conversation, values);
                try {
                    // Each pass overwrites result with the insert's return value. The method
                    // therefore returns the row id of the last insert that did not throw, or -1 if
                    // that insert failed, rather than a count. An empty list returns 0.
                    result = (int) database.insert(TABLE_CONVERSATION, null, values);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * True when any row exists for this user and conversation id, whatever its state.
     */
    public boolean hasConversation(int conversation_id, int current_user_id) {
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                + " where current_user_id = ? and conversation_id = ?", new String[] {
                String.valueOf(current_user_id), String.valueOf(conversation_id) });
        boolean result = c.moveToFirst();
        c.close();
        return result;
    }

    /**
     * Returns the user's conversation with this id, taking the most recently updated row when
     * several match, or null when none does.
     */
    public Conversation getConversation(int conversation_id, int current_user_id) {
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and conversation_id = ? "
                        + "ORDER BY update_at DESC",
                new String[] { String.valueOf(current_user_id), String.valueOf(conversation_id) });

        Conversation conversation = null;
        if (c.moveToFirst()) {
            conversation = new Conversation();
            readConversation(conversation, c);
        }
        c.close();
        return conversation;
    }

    /**
     * Finds the user's most recently updated conversation whose interlocutor string matches
     * exactly, skipping state 2 rows and the -9991 row. When a graph id is given it must match;
     * otherwise EXT_2 must be NULL.
     */
    public Conversation findConversationByInterlocutor(int interlocutor_user_ids, int current_user_id, String graph_id) {
        StringBuffer sql_add = new StringBuffer();
        // The graph clause is built separately because the two cases need different SQL: "= ?"
        // with one more argument, or "is null" with none.
        sql_add.append("and EXT_2");
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(current_user_id));
        args.add(String.valueOf(interlocutor_user_ids));
        // The arguments follow the order of the placeholders in the WHERE clause below: user id,
        // interlocutor ids, the excluded state 2, the excluded id -9991, then the optional graph
        // id. With no graph id the array has four entries.
        args.add(String.valueOf(2));
        args.add("-9991");
        if (graph_id != null && !"".equals(graph_id)) {
            // graph_id is bound as a parameter, not spliced into the SQL
            sql_add.append(" = ?");
            args.add(graph_id);
        } else {
            sql_add.append(" is null");
        }
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and interlocutor_user_ids = ? and state <> ? and conversation_id <> ? "
                        + sql_add.toString() + " ORDER BY update_at DESC",
                args.toArray(new String[0]));

        Conversation conversation = null;
        if (c.moveToFirst()) {
            conversation = new Conversation();
            readConversation(conversation, c);
        }
        c.close();
        return conversation;
    }

    /**
     * Returns at most 30 of the user's conversations that have ocu_id 0 and are not the -9991 row.
     * They are sorted by display order, then top_at, then update_at, each descending. No state
     * filter applies here, so state 2 rows can appear.
     */
    public List<Conversation> getTopConversations(int current_user_id) {
        ArrayList<Conversation> result = new ArrayList<Conversation>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and conversation_id <> -9991 and ocu_id = 0 "
                        + "ORDER BY display_order DESC, top_at DESC, update_at DESC limit 30",
                new String[] { String.valueOf(current_user_id) });

        while (c.moveToNext()) {
            Conversation conversation = new Conversation();
            readConversation(conversation, c);
            result.add(conversation);
        }
        c.close();

        return result;
    }

    /**
     * Returns the user's conversations whose multi_user text is 'true' and whose state is above 1,
     * which among the states set in this class means 2 and 3. The results are unordered.
     */
    public List<Conversation> getGroupConversations(int current_user_id) {
        ArrayList<Conversation> result = new ArrayList<Conversation>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and multi_user = 'true' and state > ?", new String[] {
                String.valueOf(current_user_id), String.valueOf(1) });

        while (c.moveToNext()) {
            Conversation conversation = new Conversation();
            readConversation(conversation, c);
            result.add(conversation);
        }
        c.close();

        return result;
    }

    /**
     * Returns every conversation of the user that is linked to an OCU (ocu_id above 0), in no set
     * order and regardless of state.
     */
    public List<Conversation> getOcuConversations(int current_user_id) {
        ArrayList<Conversation> result = new ArrayList<Conversation>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and ocu_id > 0 ",
                new String[] { String.valueOf(current_user_id) });

        while (c.moveToNext()) {
            Conversation conversation = new Conversation();
            readConversation(conversation, c);
            result.add(conversation);
        }
        c.close();

        return result;
    }

    /**
     * Main conversation list: all of the user's rows except state 2, sorted like
     * getTopConversations but with no limit and including OCU rows and the -9991 row.
     */
    public List<Conversation> getConversations(int current_user_id) {
        ArrayList<Conversation> result = new ArrayList<Conversation>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and state <> ? "
                        + "ORDER BY display_order DESC, top_at DESC, update_at DESC",
                new String[] { String.valueOf(current_user_id), String.valueOf(2) });

        while (c.moveToNext()) {
            Conversation conversation = new Conversation();
            readConversation(conversation, c);
            result.add(conversation);
        }
        c.close();

        return result;
    }

    /**
     * Returns all of the user's conversations for one OCU id, unordered and regardless of state.
     */
    public List<Conversation> getConversationsByOcu(int current_user_id, int ocu_id) {
        ArrayList<Conversation> result = new ArrayList<Conversation>();
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and ocu_id = ? ",
                new String[] { String.valueOf(current_user_id), String.valueOf(ocu_id) });

        while (c.moveToNext()) {
            Conversation conversation = new Conversation();
            readConversation(conversation, c);
            result.add(conversation);
        }
        c.close();

        return result;
    }

    /**
     * Returns the most recently updated conversation for the OCU id, or null when none is stored.
     */
    public Conversation getConversationByOcu(int ocu_id, int current_user_id) {
        Conversation result = null;
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and ocu_id = ? ORDER BY update_at DESC",
                new String[] { String.valueOf(current_user_id), String.valueOf(ocu_id) });

        if (c.moveToFirst()) {
            result = new Conversation();
            readConversation(result, c);
        }
        c.close();

        return result;
    }

    /**
     * Performs the same update as saveConversationState; the initial -1 is always replaced by the
     * update's row count.
     */
    public int updateConversationState(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", conversation.getState());
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }
        return result;
    }

    /**
     * Stores only the draft text (EXT_6) of the conversation and leaves every other column as it
     * is.
     */
    public int updateDraftText(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("EXT_6", conversation.getDraftText());
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }
        return result;
    }

    /**
     * Stores only the notify flag (EXT_5). getTotalUnreadCount and getUnreadCountForUsers leave
     * out rows whose flag is "false".
     */
    public int updateNotify(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("EXT_5", conversation.getNotify());
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }

        return result;
    }

    /**
     * Copies a message's summary into the conversation row's last_msg columns, or resets those
     * columns when the message is null. The stored text depends on the message type, and any title
     * or text longer than 100 characters is cut to its first 99. update_at changes only when a
     * message is given.
     */
    public int updateConversationLastMessage(ConversationMessage message, int conversation_id, int current_user_id) {
        int result = -1;

        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            if (message != null) {
                contentValues.put("last_msg_id", message.getMessage_id());
                contentValues.put("last_msg_system", message.getSystem());
                contentValues.put("last_msg_sender_id", message.getSender_id());
                contentValues.put("last_msg_type", message.getType());
                contentValues.put("last_msg_att_id", message.getFile_id());
                contentValues.put("last_msg_att_catalog", message.getMessage_type());
                contentValues.put("last_msg_att_title", message.getName());
                // The conversation's update time becomes the message's creation time, which moves
                // the conversation within lists sorted by update_at.
                contentValues.put("update_at", message.getCreated_at());

                // Rich content and notification messages store the first article's title in
                // last_msg_article_title and leave last_msg_text as stored. This needs a non-empty
                // article list, since get(0) is read without a check.
                if ("rich_content_message".equals(message.getMessage_type())
                        || "notification".equals(message.getMessage_type())) {
                    String article_title = message.getArticleList().get(0).getTitle();
                    // A 150-character title becomes its first 99 characters, while one of exactly
                    // 100 is kept whole because the test is greater than 100.
                    if (article_title != null && article_title.length() > 100) {
                        article_title = article_title.substring(0, 99);
                    }
                    contentValues.put("last_msg_article_title", article_title);
                } else if ("share_link".equals(message.getMessage_type())) {
                    // Share links store the link's title as the last message text, cut to 99
                    // characters in the same way.
                    String last_msg_text = message.getShareLink().getTitle();
                    if (last_msg_text != null && last_msg_text.length() > 100) {
                        last_msg_text = last_msg_text.substring(0, 99);
                    }
                    contentValues.put("last_msg_text", last_msg_text);
                } else {
                    String last_msg_text = message.getBody_text();

                    if (last_msg_text != null && !"".equals(last_msg_text)) {
                        // Non-greedily removes anything between < and >, so "<b>hi</b> there"
                        // becomes "hi there". It runs before the length check, so markup does not
                        // count toward the limit.
                        last_msg_text = last_msg_text.replaceAll("\\<.*?>", "");
                    }

                    if (last_msg_text != null && last_msg_text.length() > 100) {
                        last_msg_text = last_msg_text.substring(0, 99);
                    }

                    contentValues.put("last_msg_text", last_msg_text);
                }

                // The send state goes into EXT_4, the column readConversation parses back into an
                // int.
                contentValues.put("EXT_4", message.getMessageSendState());
            } else {
                // With no message, the ids are set to -999, the texts to empty strings and the
                // send state to "0"; update_at keeps its stored value.
                contentValues.put("last_msg_id", -999);
                contentValues.put("last_msg_system", "");
                contentValues.put("last_msg_sender_id", -999);
                contentValues.put("last_msg_type", "");
                contentValues.put("last_msg_att_id", -999);
                contentValues.put("last_msg_att_catalog", "");
                contentValues.put("last_msg_att_title", "");
                contentValues.put("last_msg_article_title", "");
                contentValues.put("last_msg_text", "");
                contentValues.put("EXT_4", "0");
            }
            result = database
                    .update(TABLE_CONVERSATION, contentValues, "conversation_id = ? and current_user_id = ?",
                            new String[] { String.valueOf(conversation_id), String.valueOf(current_user_id) });
        }

        return result;
    }

    /**
     * Writes each OCU owner's position in the given list into EXT_1, which getOcuOwnersByType
     * sorts on in ascending order. For example, ["12", "7"] gives owner 12 order 0 and owner 7
     * order 1. result is overwritten on each pass, so it holds only the last update's row count,
     * or 0 for an empty list.
     */
    public int updateOcuOrder(List<String> ocuIDs, int current_user_id) {
        int result = 0;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < ocuIDs.size(); i++) {
                contentValues.put("EXT_1", i);
                result = database.update(TABLE_OCU_INFO, contentValues, "current_user_id = ? and public_person_id = ?",
                        new String[] { String.valueOf(current_user_id), ocuIDs.get(i) });
            }
        }
        return result;
    }

    /**
     * Flips a conversation's pinned state as reported by isTop(). A pinned conversation gets an
     * empty top_at, and an unpinned one gets the current epoch milliseconds as text. The passed
     * object is set to the same value, so the caller's copy matches the stored row.
     */
    public int toggleConversationTop(Conversation conversation) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            long timestamp = System.currentTimeMillis();

            if (conversation.isTop()) {
                //置顶取消
                contentValues.put("top_at", "");
                conversation.setTop_at("");
            } else {
                //置顶
                contentValues.put("top_at", String.valueOf(timestamp));
                conversation.setTop_at(String.valueOf(timestamp));
            }
            result = database.update(TABLE_CONVERSATION, contentValues,
                    " conversation_id = ? and current_user_id = ?",
                    new String[] { String.valueOf(conversation.getConversation_id()),
                            String.valueOf(conversation.getCurrent_user_id()) });
        }

        return result;
    }

    //endregion

    //region 消息

    public int insertMessageRecord(ConversationMessage message) {
        // Inserts one message row and returns its row id, or -1 if insert throws; insertMessage
        // below performs the same steps.
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            fillMessageValues(message, contentValues);

            try {
                result = (int) database.insert(TABLE_MESSAGE, null, contentValues);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Maps a message onto the message table's columns. The send state goes to EXT_1 as text, the
     * local attachment JSON to EXT_2, the graph JSON to EXT_3 and the upload start index to EXT_4.
     * Every key is put each time, so a reused ContentValues holds no leftovers.
     */
    private void fillMessageValues(ConversationMessage message, ContentValues values) {
        values.put("message_id", message.getMessage_id());
        values.put("conversation_id", message.getConversation_id());
        values.put("current_user_id", message.getCurrent_user_id());
        values.put("sender_id", message.getSender_id());
        values.put("type", message.getType());
        values.put("created_at", message.getCreated_at());
        values.put("message_type", message.getMessage_type());
        values.put("body_text", message.getBody_text());
        values.put("article_count", message.getArticle_count());
        values.put("articles_json", message.getArticles_json());
        values.put("content_type", message.getContent_type());
        values.put("file_id", message.getFile_id());
        values.put("icon", message.getIcon());
        values.put("name", message.getName());
        values.put("size", message.getSize());
        values.put("duration", message.getDuration());
        values.put("new_flag", message.getNew_flag());
        values.put("download_url", message.getDownload_url());
        values.put("open_preview_url", message.getOpen_preview_url());
        values.put("preview", message.getPreview());
        values.put("preview_url", message.getPreview_url());
        values.put("thumbnail_url", message.getThumbnail_url());
        values.put("system", message.getSystem());
        values.put("EXT_1", String.valueOf(message.getMessageSendState()));
        values.put("EXT_2", message.getLocalAttach_json());
        values.put("EXT_3", message.getGraph_json());
        values.put("EXT_4", message.getFile_upload_start_index());
    }

    /**
     * Reverse of fillMessageValues for a cursor on a message row. The convert calls run after the
     * fields they follow have been set, so their order relative to the setters must be kept.
     */
    private void readMessage(ConversationMessage message, Cursor c) {

        message.setId(c.getInt(c.getColumnIndex("id")));
        message.setMessage_id(c.getInt(c.getColumnIndex("message_id")));
        message.setConversation_id(c.getInt(c.getColumnIndex("conversation_id")));
        message.setCurrent_user_id(c.getInt(c.getColumnIndex("current_user_id")));
        message.setSender_id(c.getInt(c.getColumnIndex("sender_id")));
        message.setType(c.getString(c.getColumnIndex("type")));
        message.setCreated_at(c.getString(c.getColumnIndex("created_at")));
        message.setMessage_type(c.getString(c.getColumnIndex("message_type")));
        message.setBody_text(c.getString(c.getColumnIndex("body_text")));
        message.setArticle_count(c.getInt(c.getColumnIndex("article_count")));
        message.setArticles_json(c.getString(c.getColumnIndex("articles_json")));
        message.setContent_type(c.getString(c.getColumnIndex("content_type")));
        message.setFile_id(c.getInt(c.getColumnIndex("file_id")));
        message.setIcon(c.getString(c.getColumnIndex("icon")));
        message.setName(c.getString(c.getColumnIndex("name")));
        message.setSize(c.getInt(c.getColumnIndex("size")));
        message.setDuration(c.getInt(c.getColumnIndex("duration")));
        message.setNew_flag(c.getString(c.getColumnIndex("new_flag")));
        message.setDownload_url(c.getString(c.getColumnIndex("download_url")));
        message.setOpen_preview_url(c.getString(c.getColumnIndex("open_preview_url")));
        message.setPreview(c.getString(c.getColumnIndex("preview")));
        message.setPreview_url(c.getString(c.getColumnIndex("preview_url")));
        message.setThumbnail_url(c.getString(c.getColumnIndex("thumbnail_url")));
        message.setSystem(c.getString(c.getColumnIndex("system")));
        // EXT_1 holds the send state as text. NULL, empty and the literal "null" are skipped, and
        // a non-numeric value leaves the object's send state unchanged.
        String EXT_1 = c.getString(c.getColumnIndex("EXT_1"));
        if (EXT_1 != null && !"".equals(EXT_1) && !"null".equals(EXT_1)) {
            try {
                message.setMessageSendState(Integer.parseInt(c.getString(c.getColumnIndex("EXT_1"))));
            } catch (NumberFormatException e) {
            }
        }
        message.setLocalAttach_json(c.getString(c.getColumnIndex("EXT_2")));
        // Runs after articles_json and the EXT_2 attachment JSON have been set above.
        message.convertArticleList();
        message.convertUploadFiles();
        message.setGraph_json(c.getString(c.getColumnIndex("EXT_3")));
        message.setFile_upload_start_index(c.getLong(c.getColumnIndex("EXT_4")));
        // Runs after the graph JSON from EXT_3 has been set.
        message.convertShareGraph();
    }

    public int insertMessage(ConversationMessage message) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            fillMessageValues(message, contentValues);
            try {
                result = (int) database.insert(TABLE_MESSAGE, null, contentValues);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Rewrites every column of one message, matched by its local row id rather than by message_id.
     * Returns the number of rows updated, or -1 if the update throws.
     */
    public int updateMessage(ConversationMessage message) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            fillMessageValues(message, contentValues);
            try {
                result = database.update(TABLE_MESSAGE, contentValues, "id = ?", new String[] { String.valueOf(message.getId()) });
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Deletes each listed message by message_id for the given user and sums the rows removed. An
     * empty list returns 0.
     */
    public int deleteMessages(List<ConversationMessage> messages, int current_user_id) {
        int result = 0;
        synchronized (instance) {
            for (int i = 0; i < messages.size(); i++) {
                ConversationMessage message = messages.get(i);

                result += database.delete(TABLE_MESSAGE, " message_id = ? and current_user_id = ?",
                        new String[] { String.valueOf(message.getMessage_id()), String.valueOf(current_user_id) });
            }
        }
        return result;
    }

    /**
     * Inserts the messages one at a time, reusing one ContentValues that fillMessageValues fully
     * overwrites on each pass. A throwing insert is skipped. The result is the row id from the
     * last insert that did not throw, not a count, and 0 for an empty list.
     */
    public int insertMessages(List<ConversationMessage> messages) {
        int result = 0;
        synchronized (instance) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < messages.size(); i++) {
                ConversationMessage message = messages.get(i);
                fillMessageValues(message, values);
                try {
                    result = (int) database.insert(TABLE_MESSAGE, null, values);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Looks up a message by its message_id, which is passed in as text, for the given user. If
     * several rows share the id, the newest by created_at and then local id is returned; with no
     * match the result is null.
     */
    public ConversationMessage findMessageById(String message_id, int current_user_id) {
        ConversationMessage message = null;
        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_MESSAGE + " where message_id = ? and current_user_id = ? ORDER BY created_at DESC, id DESC limit 1",
                new String[] { message_id, String.valueOf(current_user_id) });

        if (c.moveToFirst()) {
            message = new ConversationMessage();
            readMessage(message, c);
        }
        c.close();
        return message;
    }

    /**
     * Returns all messages of one type in the conversation, oldest first, with ties broken by
     * local id.
     */
    public List<ConversationMessage> getMessagesByType(int conversation_id, int current_user_id,
            String message_type) {
        ArrayList<ConversationMessage> result = new ArrayList<ConversationMessage>();
        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_MESSAGE
                        + " where conversation_id = ? and current_user_id = ? and message_type = ? "
                        + "ORDER BY created_at ASC, id ASC",
                new String[] { String.valueOf(conversation_id), String.valueOf(current_user_id), message_type });

        while (c.moveToNext()) {
            ConversationMessage message = new ConversationMessage();
            readMessage(message, c);
            result.add(message);
        }
        c.close();

        return result;
    }

    /**
     * Pages backwards from a local row id. The inner query takes the newest `limit` messages whose
     * id is below msg_id, and the outer query puts them back in oldest-first order. With ids 1 to
     * 10 created in id order, msg_id 8 and limit 3, the inner query yields 7, 6, 5 and the method
     * returns 5, 6, 7.
     */
    public List<ConversationMessage> getMessagesBefore(int conversation_id, int current_user_id, int msg_id,
            int limit) {
        ArrayList<ConversationMessage> result = new ArrayList<ConversationMessage>();
        Cursor c = database.rawQuery(
                "SELECT * FROM (SELECT * FROM " + TABLE_MESSAGE
                        + " where conversation_id = ? and current_user_id = ? and id < ? "
                        + "ORDER BY created_at DESC, id DESC limit ?) ORDER BY created_at ASC, id ASC",
                new String[] { String.valueOf(conversation_id), String.valueOf(current_user_id), String.valueOf(msg_id),
                        String.valueOf(limit) });

        while (c.moveToNext()) {
            ConversationMessage message = new ConversationMessage();
            readMessage(message, c);
            result.add(message);
        }
        c.close();

        return result;
    }

    /**
     * Uses the same two-step query without the id bound: the newest `limit` messages of the
     * conversation, returned oldest first.
     */
    public List<ConversationMessage> getRecentMessages(int conversation_id, int current_user_id, int limit) {
        ArrayList<ConversationMessage> result = new ArrayList<ConversationMessage>();
        Cursor c = database.rawQuery(
                "SELECT * FROM (SELECT * FROM " + TABLE_MESSAGE
                        + " where conversation_id = ? and current_user_id = ? "
                        + "ORDER BY created_at DESC, id DESC limit ?) ORDER BY created_at ASC, id ASC ",
                new String[] { String.valueOf(conversation_id), String.valueOf(current_user_id), String.valueOf(limit) });

        while (c.moveToNext()) {
            ConversationMessage message = new ConversationMessage();
            readMessage(message, c);
            result.add(message);
        }
        c.close();

        return result;
    }

    /**
     * Returns the single newest message by created_at and then local id, or null for an empty
     * conversation.
     */
    public ConversationMessage getLatestMessage(int conversation_id, int current_user_id) {

        ConversationMessage message = null;
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_MESSAGE
                        + " where conversation_id = ? and current_user_id = ? ORDER BY created_at DESC, id DESC limit 1",
                new String[] { String.valueOf(conversation_id), String.valueOf(current_user_id) });

        if (c.moveToFirst()) {
            message = new ConversationMessage();
            readMessage(message, c);
        }
        c.close();
        return message;
    }

    /**
     * Sets new_flag to "false" on every row with this message_id, whatever conversation or user it
     * belongs to, and returns the number of rows updated.
     */
    public int markMessageRead(ConversationMessage message) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("new_flag", "false");
            result = database.update(TABLE_MESSAGE, contentValues, "message_id = ?",
                    new String[] { String.valueOf(message.getMessage_id()) });
        }
        return result;
    }

    /**
     * Stores only the preview URL, matched by message_id across all users.
     */
    public int updatePreviewUrl(ConversationMessage message) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("preview_url", message.getPreview_url());
            result = database.update(TABLE_MESSAGE, contentValues, "message_id = ?",
                    new String[] { String.valueOf(message.getMessage_id()) });
        }
        return result;
    }

    /**
     * Checks whether the stored conversation row records msg_id as its last message. The result is
     * false when the conversation is missing or its last_msg_id differs.
     */
    public boolean hasLastMessage(int conversation_id, int current_user_id, int msg_id) {
        Cursor c = database.rawQuery("SELECT last_msg_id FROM " + TABLE_CONVERSATION
                        + " where current_user_id = ? and conversation_id = ? and last_msg_id = ?",
                new String[] { String.valueOf(current_user_id), String.valueOf(conversation_id), String.valueOf(msg_id) });
        boolean result = c.moveToFirst();
        c.close();
        return result;
    }

    //endregion

    //region WBmail

    public int saveMailContact(MailContact contact) {
        // Upserts a mail contact keyed by address and owning user. An existing contact has only
        // its update time, name and avatar refreshed, while a new one is inserted with all fields.
        // The return value is always 1, whether or not the write succeeded.
        synchronized (instance) {
            boolean exist = false;
            Cursor c = database.rawQuery(
                    "SELECT count(0) FROM " + TABLE_MAIL_CONTACT + " WHERE address = ? and current_user_id = ?",
                    new String[] { contact.getEmail(), String.valueOf(contact.getCurrent_user_id()) });
            if (c.moveToFirst()) {
                int count = c.getInt(0);
                if (count > 0) {
                    exist = true;
                } else {
                    exist = false;
                }
            }
            c.close();

            ContentValues contentValues = new ContentValues();
            if (exist) {
                contentValues.put("update_at", contact.getUpdate_at());
                contentValues.put("name", contact.getName());
                contentValues.put("user_avatar", contact.getUser_avatar());
                database.update(TABLE_MAIL_CONTACT, contentValues, "address = ? and current_user_id = ?",
                        new String[] { contact.getEmail(), String.valueOf(contact.getCurrent_user_id()) });
            } else {
                fillMailContactValues(contact, contentValues);
                database.insert(TABLE_MAIL_CONTACT, null, contentValues);
            }
        }
        return 1;
    }

    /**
     * Suggests up to three of the user's mail contacts, most recently updated first. A null or
     * empty address returns the three latest. Otherwise the address is matched as a substring, so
     * "ex" finds any address containing it.
     */
    public List<MailContact> searchMailContacts(int current_user_id, String address) {
        ArrayList<MailContact> result = new ArrayList<MailContact>();
        Cursor c = null;

        if (address == null || "".equals(address)) {
            c = database.rawQuery("SELECT * FROM " + TABLE_MAIL_CONTACT
                            + " where current_user_id = ? ORDER BY update_at DESC limit 3",
                    new String[] { String.valueOf(current_user_id) });
        } else {
            c = database.rawQuery("SELECT * FROM " + TABLE_MAIL_CONTACT
                            + " where current_user_id = ? and address like ? ORDER BY update_at DESC limit 3",
                    new String[] { String.valueOf(current_user_id), "%" + address + "%" });
        }

        while (c.moveToNext()) {
            MailContact contact = new MailContact();
            readMailContact(contact, c);
            result.add(contact);
        }

        c.close();
        return result;
    }

    /**
     * Column layout for a mail contact. The contact's email is stored under address, the key that
     * saveMailContact and searchMailContacts filter on.
     */
    private void fillMailContactValues(MailContact contact, ContentValues values) {
        values.put("name", contact.getName());
        values.put("address", contact.getEmail());
        values.put("user_id", contact.getUser_id());
        values.put("user_avatar", contact.getUser_avatar());
        values.put("type", contact.getType());
        values.put("update_at", contact.getUpdate_at());
        values.put("current_user_id", contact.getCurrent_user_id());
    }

    /**
     * Reads a mail contact row back, mapping the address column to the contact's email; the cursor
     * must already be on a row.
     */
    private void readMailContact(MailContact contact, Cursor c) {
        contact.setId(c.getInt(c.getColumnIndex("id")));
        contact.setName(c.getString(c.getColumnIndex("name")));
        contact.setEmail(c.getString(c.getColumnIndex("address")));
        contact.setUser_id(c.getInt(c.getColumnIndex("user_id")));
        contact.setType(c.getString(c.getColumnIndex("type")));
        contact.setUpdate_at(c.getString(c.getColumnIndex("update_at")));
        contact.setCurrent_user_id(c.getInt(c.getColumnIndex("current_user_id")));
    }

    /************************** MailEntity *********************************/

    public int insertMailEntity(MailEntity mailEntity) {
        // Inserts a mail and returns the new row id or -1. fillMailEntityValues runs the entity's
        // construct methods before any column is read.
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            fillMailEntityValues(mailEntity, contentValues);
            result = (int) database.insert(TABLE_MAIL_ENTITY, null, contentValues);
        }
        return result;
    }

    /**
     * Rewrites every column of a mail matched by local id. A null entity writes nothing and
     * returns -1.
     */
    public int updateMailEntity(MailEntity mailEntity) {
        int result = -1;
        synchronized (instance) {

            if (mailEntity != null) {
                ContentValues contentValues = new ContentValues();
                fillMailEntityValues(mailEntity, contentValues);
                result = database.update(TABLE_MAIL_ENTITY, contentValues, "id = ?",
                        new String[] { String.valueOf(mailEntity.getId()) });
            }
        }
        return result;
    }

    /**
     * Updates only the recipient lists, content, attachments and full-mail columns of the mail
     * with this local id. Unlike updateMailEntity it calls no construct methods first, so whatever
     * the JSON getters currently hold is what gets written.
     */
    public int updateMailEntityContent(MailEntity mailEntity) {
        int result = -1;
        synchronized (instance) {
            if (mailEntity != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("to_json", mailEntity.getTo_json());
                contentValues.put("cc_json", mailEntity.getCc_json());
                contentValues.put("bcc_json", mailEntity.getBcc_json());
                contentValues.put("content", mailEntity.getContent());
                contentValues.put("attachments_json", mailEntity.getAttachments_json());
                contentValues.put("full_mail", mailEntity.getFull_mail());

                result = database.update(TABLE_MAIL_ENTITY, contentValues, "id = ?",
                        new String[] { String.valueOf(mailEntity.getId()) });
            }
        }
        return result;
    }

    /**
     * Deletes one mail by local row id and returns the number of rows deleted.
     */
    public int deleteMailEntity(int mail_entity_id) {
        int result = -1;
        synchronized (instance) {
            result = database.delete(TABLE_MAIL_ENTITY, " id = ?", new String[] { String.valueOf(mail_entity_id) });
        }

        return result;
    }

    public boolean hasMailEntity(String mail_id, int current_user_id) {
        Cursor c = database.rawQuery("SELECT count(0) FROM " + TABLE_MAIL_ENTITY
                        + " where mail_id = ? and current_user_id = ?",
                new String[] { mail_id, String.valueOf(current_user_id) });
        // The && short-circuit reads the count only when a row is present; any count above 0 gives
        // true.
        boolean result = c.moveToFirst() && c.getInt(0) > 0;
        c.close();

        return result;
    }

    /**
     * Tells whether the user has any mail stored under this thread id.
     */
    public boolean hasMailEntityInThread(int thread_id, int current_user_id) {
        Cursor c = database.rawQuery("SELECT count(0) FROM " + TABLE_MAIL_ENTITY
                        + " where thread_id = ? and current_user_id = ?",
                new String[] { String.valueOf(thread_id), String.valueOf(current_user_id) });
        boolean result = false;

        if (c.moveToFirst()) {
            int count = c.getInt(0);
            if (count > 0) {
                result = true;
            } else {
                result = false;
            }
        }
        c.close();

        return result;
    }

    /**
     * Loads a thread by local id with no user filter, or returns null when it is absent.
     */
    public MailThread getMailThread(int thread_id) {
        MailThread result = null;

        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_MAIL_THREAD + " where id = ?",
                new String[] { String.valueOf(thread_id) });
        if (c.moveToFirst()) {
            result = new MailThread();
            readMailThread(result, c);
        }
        c.close();

        return result;
    }

    /**
     * Returns all of the user's threads, most recently updated first.
     */
    public List<MailThread> getMailThreads(int current_user_id) {
        ArrayList<MailThread> result = new ArrayList<MailThread>();
        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_MAIL_THREAD + " where current_user_id = ? ORDER BY update_at DESC",
                new String[] { String.valueOf(current_user_id) });

        while (c.moveToNext()) {
            MailThread thread = new MailThread();
            readMailThread(thread, c);
            result.add(thread);
        }
        c.close();

        return result;
    }

    /**
     * Sums unread_mail_count over the user's threads. An aggregate query returns one row even when
     * no thread matches, so the -1 start value is kept only if the cursor has no row.
     */
    public int getUnreadMailCount(int current_user_id) {
        int result = -1;
        Cursor c = database.rawQuery(
                "SELECT sum(unread_mail_count) FROM " + TABLE_MAIL_THREAD + " WHERE current_user_id = ?",
                new String[] { String.valueOf(current_user_id) });
        if (c.moveToFirst()) {
            result = c.getInt(0);
        }
        c.close();

        return result;
    }

    /**
     * Returns the user's most recently updated thread, or null.
     */
    public MailThread getLatestMailThread(int current_user_id) {
        MailThread result = null;

        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_MAIL_THREAD + " where current_user_id = ? ORDER BY update_at DESC limit 1",
                new String[] { String.valueOf(current_user_id) });
        if (c.moveToNext()) {
            result = new MailThread();
            readMailThread(result, c);
        }
        c.close();

        return result;
    }

    /**
     * Returns the newest `limit` mails of a thread by date, oldest first. For example, 12 mails
     * with limit 5 return the 8th to 12th by date, in ascending order.
     */
    public List<MailEntity> getMailEntitiesByThread(int thread_id, int current_user_id, int limit) {
        ArrayList<MailEntity> result = new ArrayList<MailEntity>();

        Cursor c = database.rawQuery("SELECT * FROM (SELECT * FROM " + TABLE_MAIL_ENTITY
                        + " where thread_id = ? and current_user_id = ? ORDER BY date DESC limit ?) ORDER BY date ASC",
                new String[] { String.valueOf(thread_id), String.valueOf(current_user_id), String.valueOf(limit) });
        while (c.moveToNext()) {
            MailEntity entity = new MailEntity();
            readMailEntity(entity, c);
            result.add(entity);
        }
        c.close();

        return result;
    }

    /**
     * Earlier page of a thread: among mails whose local id is below anchor, the newest `limit` by
     * date, returned oldest first. The bound uses local id, while the ordering uses date.
     */
    public List<MailEntity> getMailEntitiesBefore(int thread_id, int current_user_id, int anchor, int limit) {
        ArrayList<MailEntity> result = new ArrayList<MailEntity>();

        Cursor c = database.rawQuery("SELECT * FROM (SELECT * FROM " + TABLE_MAIL_ENTITY
                        + " where thread_id = ? and current_user_id = ? and id < ? ORDER BY date DESC limit ?) ORDER BY date ASC",
                new String[] { String.valueOf(thread_id), String.valueOf(current_user_id), String.valueOf(anchor),
                        String.valueOf(limit) });
        while (c.moveToNext()) {
            MailEntity entity = new MailEntity();
            readMailEntity(entity, c);
            result.add(entity);
        }
        c.close();

        return result;
    }

    /**
     * Returns the thread's newest mail by date, or null.
     */
    public MailEntity getLatestMailEntity(int thread_id, int current_user_id) {
        MailEntity mailEntity = null;
        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_MAIL_ENTITY
                        + " where thread_id = ? and current_user_id = ? ORDER BY date DESC limit 1",
                new String[] { String.valueOf(thread_id), String.valueOf(current_user_id) });
        if (c.moveToFirst()) {
            mailEntity = new MailEntity();
            readMailEntity(mailEntity, c);
        }
        c.close();
        return mailEntity;
    }

    /**
     * Copies a mail's id, sender details, short content, attachment size and date into the thread
     * row's last-mail summary, and the sender avatar into avatar_url. Passing -1 as unread_count
     * leaves the stored unread count unchanged, and any other value replaces it. A null mail
     * writes nothing and returns -1.
     */
    public int updateMailThreadLastEntity(MailEntity mailEntity, int mail_thread_id, int unread_count) {
        int result = -1;
        synchronized (instance) {

            if (mailEntity != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("last_email_id", mailEntity.getMail_id());
                contentValues.put("last_content", mailEntity.getShort_content());
                contentValues.put("last_atts_size", mailEntity.getAtts_size());
                contentValues.put("last_sender_id", mailEntity.getSender_id());
                contentValues.put("last_sender_type", mailEntity.getSender_type());
                contentValues.put("last_sender_email", mailEntity.getSender_email());
                contentValues.put("last_sender_name", mailEntity.getSender_name());
                contentValues.put("update_at", mailEntity.getDate());
                contentValues.put("avatar_url", mailEntity.getSender_avatar());

                if (unread_count != -1) {
                    contentValues.put("unread_mail_count", unread_count);
                }

                result = database.update(TABLE_MAIL_THREAD, contentValues, "id = ?",
                        new String[] { String.valueOf(mail_thread_id) });
            }
        }

        return result;
    }

    /**
     * Refreshes a thread from a mail, locating the thread by the mail's thread_id. The subject
     * becomes the mail's original subject, and last_content receives the full content rather than
     * the short form.
     */
    public int updateMailThreadFromEntity(MailEntity mailEntity) {
        int result = -1;
        synchronized (instance) {

            if (mailEntity != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("subject", mailEntity.getOrg_subject());
                contentValues.put("last_content", mailEntity.getContent());
                contentValues.put("last_atts_size", mailEntity.getAtts_size());
                contentValues.put("update_at", mailEntity.getDate());

                result = database.update(TABLE_MAIL_THREAD, contentValues, "id = ?",
                        new String[] { String.valueOf(mailEntity.getThread_id()) });
            }
        }

        return result;
    }

    /**
     * Sets only thread_state on the thread with this local id.
     */
    public int updateThreadState(int thread_id, int thread_state) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("thread_state", thread_state);

            result = database.update(TABLE_MAIL_THREAD, contentValues, "id = ?",
                    new String[] { String.valueOf(thread_id) });

        }
        return result;
    }

    /**
     * Finds the user's thread by exact subject match, taking the first row if several share the
     * subject, or returns null when there is none.
     */
    public MailThread findMailThreadBySubject(String subject, int current_user_id) {
        MailThread mailThread = null;
        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_MAIL_THREAD + " where subject = ? and current_user_id = ?",
                new String[] { subject, String.valueOf(current_user_id) });
        if (c.moveToFirst()) {
            mailThread = new MailThread();
            readMailThread(mailThread, c);
        }
        c.close();
        return mailThread;
    }

    /**
     * Overwrites one thread's unread count, the value that getUnreadMailCount sums.
     */
    public int updateUnreadMailCount(int thread_id, int unread_mail_count) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("unread_mail_count", unread_mail_count);

            result = database.update(TABLE_MAIL_THREAD, contentValues, "id = ?",
                    new String[] { String.valueOf(thread_id) });

        }
        return result;
    }

    /**
     * Inserts a thread and returns the new row id or -1.
     */
    public int insertMailThread(MailThread mailThread) {
        int result = -1;
        synchronized (instance) {
            ContentValues contentValues = new ContentValues();
            fillMailThreadValues(mailThread, contentValues);
            result = (int) database.insert(TABLE_MAIL_THREAD, null, contentValues);
        }
        return result;
    }

    /**
     * Deletes a thread and every mail row carrying its thread_id. The result is the sum of both
     * deletions, so one thread with four mails gives 5.
     */
    public int deleteMailThread(int mail_thread_id) {
        int result = -1;
        synchronized (instance) {
            result = database.delete(TABLE_MAIL_THREAD, " id = ?", new String[] { String.valueOf(mail_thread_id) });
            result += database.delete(TABLE_MAIL_ENTITY, " thread_id = ?", new String[] { String.valueOf(mail_thread_id) });
        }

        return result;
    }

    /**
     * Clears all threads and mails of one user and returns the combined row count; mail contacts
     * are not removed here.
     */
    public int deleteMailDataForUser(int current_user_id) {
        int result = -1;
        synchronized (instance) {
            result = database.delete(TABLE_MAIL_THREAD, " current_user_id = ?", new String[] { String.valueOf(current_user_id) });
            result += database.delete(TABLE_MAIL_ENTITY, " current_user_id = ?", new String[] { String.valueOf(current_user_id) });
        }
        return result;
    }

    /**
     * The four construct calls run before the JSON getters are read below, so whatever they set on
     * the entity is what gets stored. Moving them after the puts would change what is written.
     */
    private void fillMailEntityValues(MailEntity mailEntity, ContentValues values) {
        mailEntity.constructToJson();
        mailEntity.constructCCJson();
        mailEntity.constructBCCJson();
        mailEntity.constructAttachmentJson();

        values.put("mail_id", mailEntity.getMail_id());
        values.put("thread_id", mailEntity.getThread_id());
        values.put("current_user_id", mailEntity.getCurrent_user_id());
        values.put("reference_id", mailEntity.getReference_id());
        values.put("sender_id", mailEntity.getSender_id());
        values.put("sender_type", mailEntity.getSender_type());
        values.put("sender_email", mailEntity.getSender_email());
        values.put("sender_name", mailEntity.getSender_name());
        values.put("sender_avatar", mailEntity.getSender_avatar());
        values.put("to_json", mailEntity.getTo_json());
        values.put("cc_json", mailEntity.getCc_json());
        values.put("bcc_json", mailEntity.getBcc_json());
        values.put("date", mailEntity.getDate());
        values.put("subject", mailEntity.getSubject());
        values.put("org_subject", mailEntity.getOrg_subject());
        values.put("content", mailEntity.getContent());
        values.put("short_content", mailEntity.getShort_content());
        values.put("atts_size", mailEntity.getAtts_size());
        values.put("attachments_json", mailEntity.getAttachments_json());
        values.put("full_mail", mailEntity.getFull_mail());
        values.put("incluedAtt", mailEntity.getIncluedAtt());
    }

    /**
     * Reads a mail row, then runs the four construct…Info calls after every JSON column has been
     * set on the entity; they must stay after the setters.
     */
    private void readMailEntity(MailEntity mailEntity, Cursor c) {
        mailEntity.setId(c.getInt(c.getColumnIndex("id")));
        mailEntity.setMail_id(c.getString(c.getColumnIndex("mail_id")));
        mailEntity.setThread_id(c.getInt(c.getColumnIndex("thread_id")));
        mailEntity.setCurrent_user_id(c.getInt(c.getColumnIndex("current_user_id")));
        mailEntity.setReference_id(c.getString(c.getColumnIndex("reference_id")));
        mailEntity.setSender_id(c.getInt(c.getColumnIndex("sender_id")));
        mailEntity.setSender_type(c.getString(c.getColumnIndex("sender_type")));
        mailEntity.setSender_email(c.getString(c.getColumnIndex("sender_email")));
        mailEntity.setSender_name(c.getString(c.getColumnIndex("sender_name")));
        mailEntity.setSender_avatar(c.getString(c.getColumnIndex("sender_avatar")));
        mailEntity.setTo_json(c.getString(c.getColumnIndex("to_json")));
        mailEntity.setCc_json(c.getString(c.getColumnIndex("cc_json")));
        mailEntity.setBcc_json(c.getString(c.getColumnIndex("bcc_json")));
        mailEntity.setDate(c.getString(c.getColumnIndex("date")));
        mailEntity.setSubject(c.getString(c.getColumnIndex("subject")));
        mailEntity.setOrg_subject(c.getString(c.getColumnIndex("org_subject")));
        mailEntity.setContent(c.getString(c.getColumnIndex("content")));
        mailEntity.setShort_content(c.getString(c.getColumnIndex("short_content")));
        mailEntity.setAtts_size(c.getInt(c.getColumnIndex("atts_size")));
        mailEntity.setAttachments_json(c.getString(c.getColumnIndex("attachments_json")));
        mailEntity.setFull_mail(c.getString(c.getColumnIndex("full_mail")));
        mailEntity.setIncluedAtt(c.getString(c.getColumnIndex("incluedAtt")));

        mailEntity.constructToInfo();
        mailEntity.constructCCInfo();
        mailEntity.constructBCCInfo();
        mailEntity.constructAttachmentInfo();
    }

    /**
     * Column layout for a mail thread, including the last-mail summary that
     * updateMailThreadLastEntity later overwrites.
     */
    private void fillMailThreadValues(MailThread mailThread, ContentValues values) {
        values.put("subject", mailThread.getSubject());
        values.put("current_user_id", mailThread.getCurrent_user_id());
        values.put("last_email_id", mailThread.getLast_email_id());
        values.put("last_content", mailThread.getLast_content());
        values.put("last_atts_size", mailThread.getLast_atts_size());
        values.put("last_sender_id", mailThread.getLast_sender_id());
        values.put("last_sender_type", mailThread.getLast_sender_type());
        values.put("last_sender_email", mailThread.getLast_sender_email());
        values.put("last_sender_name", mailThread.getLast_sender_name());
        values.put("update_at", mailThread.getUpdate_at());
        values.put("unread_mail_count", mailThread.getUnread_mail_count());
        values.put("avatar_url", mailThread.getAvatar_url());
        values.put("thread_state", mailThread.getThread_state());
    }

    /**
     * Reads a thread row back into the object; the cursor must already be on a row.
     */
    private void readMailThread(MailThread mailThread, Cursor c) {
        mailThread.setId(c.getInt(c.getColumnIndex("id")));
        mailThread.setSubject(c.getString(c.getColumnIndex("subject")));
        mailThread.setCurrent_user_id(c.getInt(c.getColumnIndex("current_user_id")));
        mailThread.setLast_email_id(c.getString(c.getColumnIndex("last_email_id")));
        mailThread.setLast_content(c.getString(c.getColumnIndex("last_content")));
        mailThread.setLast_atts_size(c.getInt(c.getColumnIndex("last_atts_size")));
        mailThread.setLast_sender_id(c.getInt(c.getColumnIndex("last_sender_id")));
        mailThread.setLast_sender_type(c.getString(c.getColumnIndex("last_sender_type")));
        mailThread.setLast_sender_email(c.getString(c.getColumnIndex("last_sender_email")));
        mailThread.setLast_sender_name(c.getString(c.getColumnIndex("last_sender_name")));
        mailThread.setUpdate_at(c.getString(c.getColumnIndex("update_at")));
        mailThread.setUnread_mail_count(c.getInt(c.getColumnIndex("unread_mail_count")));
        mailThread.setAvatar_url(c.getString(c.getColumnIndex("avatar_url")));
        mailThread.setThread_state(c.getInt(c.getColumnIndex("thread_state")));
    }

    //endregion

    //region OCU

    private void fillOcuOwnerValues(ConversationOCUOwner ocuOwner, ContentValues values) {
        // Column layout of an OCU owner. The OCU id goes into ocu_json, the display order into
        // EXT_1 and the OCU type into EXT_2.
        values.put("current_user_id", ocuOwner.getCurrent_user_id());
        values.put("public_person_id", ocuOwner.getPublic_person_id());
        values.put("person_name", ocuOwner.getPerson_name());
        values.put("role_code", ocuOwner.getRole_code());
        values.put("avatar_url", ocuOwner.getAvatar_urlForDB());
        values.put("signature", ocuOwner.getSignature());
        values.put("ocu_json", ocuOwner.getOcuID());
        values.put("EXT_1", ocuOwner.getDisplayOrder());
        values.put("EXT_2", ocuOwner.getOcuType());
    }

    /**
     * Reads an OCU owner row. The display order comes back through a String setter even though
     * updateOcuOrder writes integer positions.
     */
    private void readOcuOwner(ConversationOCUOwner ocuOwner, Cursor c) {
        ocuOwner.setId(c.getInt(c.getColumnIndex("id")));
        ocuOwner.setCurrent_user_id(c.getInt(c.getColumnIndex("current_user_id")));
        ocuOwner.setPublic_person_id(c.getInt(c.getColumnIndex("public_person_id")));
        ocuOwner.setPerson_name(c.getString(c.getColumnIndex("person_name")));
        ocuOwner.setRole_code(c.getInt(c.getColumnIndex("role_code")));
        ocuOwner.setAvatar_url(c.getString(c.getColumnIndex("avatar_url")));
        ocuOwner.setSignature(c.getString(c.getColumnIndex("signature")));
        ocuOwner.setOcuID(c.getString(c.getColumnIndex("ocu_json")));
        ocuOwner.setDisplayOrder(c.getString(c.getColumnIndex("EXT_1")));
        ocuOwner.setOcuType(c.getString(c.getColumnIndex("EXT_2")));
    }

    /**
     * Saves a batch of OCU owners, checking each one with hasOcuOwner and then updating it or
     * inserting it. An exception from either write is printed and the loop moves on, so one
     * failure does not stop the batch. The returned sum adds updated-row counts to inserted row
     * ids.
     */
    public int saveOcuOwners(List<ConversationOCUOwner> ocuOwners) {
        int result = 0;
        synchronized (instance) {
            for (int i = 0; i < ocuOwners.size(); i++) {
                ConversationOCUOwner ocuOwner = ocuOwners.get(i);
                boolean exist = hasOcuOwner(ocuOwner.getCurrent_user_id(), ocuOwner.getPublic_person_id());

                if (exist) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("person_name", ocuOwner.getPerson_name());
                    contentValues.put("avatar_url", ocuOwner.getAvatar_urlForDB());
                    contentValues.put("signature", ocuOwner.getSignature());
                    contentValues.put("ocu_json", ocuOwner.getOcuID());
                    contentValues.put("EXT_2", ocuOwner.getOcuType());
                    try {
                        // This update matches on public_person_id alone, so the owner's details
                        // are refreshed for every user who has it. EXT_1 is not written, so a
                        // position set by updateOcuOrder is kept.
                        result += database.update(TABLE_OCU_INFO, contentValues, "public_person_id = ?",
                                new String[] { String.valueOf(ocuOwner.getPublic_person_id()) });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ContentValues contentValues = new ContentValues();
                    // New owners start with display order "99999". Whether EXT_1 is compared as
                    // text or as a number, any position below 99999 written by updateOcuOrder
                    // sorts ahead of it in getOcuOwnersByType.
                    ocuOwner.setDisplayOrder("99999");
                    fillOcuOwnerValues(ocuOwner, contentValues);
                    try {
                        result += (int) database.insert(TABLE_OCU_INFO, null, contentValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Single-owner form of saveOcuOwners, except that the update here matches both user and
     * public_person_id and exceptions propagate. Returns the number of rows updated or the new row
     * id.
     */
    public int saveOcuOwner(ConversationOCUOwner ocuOwner) {
        int result = -1;
        synchronized (instance) {
            boolean exist = hasOcuOwner(ocuOwner.getCurrent_user_id(), ocuOwner.getPublic_person_id());

            if (exist) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("person_name", ocuOwner.getPerson_name());
                contentValues.put("avatar_url", ocuOwner.getAvatar_urlForDB());
                contentValues.put("signature", ocuOwner.getSignature());
                contentValues.put("ocu_json", ocuOwner.getOcuID());
                contentValues.put("EXT_2", ocuOwner.getOcuType());
                result = database.update(TABLE_OCU_INFO, contentValues,
                        "current_user_id = ? and public_person_id = ?",
                        new String[] { String.valueOf(ocuOwner.getCurrent_user_id()),
                                String.valueOf(ocuOwner.getPublic_person_id()) });

            } else {
                ContentValues contentValues = new ContentValues();
                ocuOwner.setDisplayOrder("99999");
                fillOcuOwnerValues(ocuOwner, contentValues);
                result = (int) database.insert(TABLE_OCU_INFO, null, contentValues);
            }
        }
        return result;
    }

    /**
     * Deletes the listed owners one by one. result is overwritten on each pass, so it reports only
     * the last deletion's row count, or 0 for an empty list.
     */
    public int deleteOcuOwners(List<ConversationOCUOwner> ocuOwners) {
        int result = 0;
        synchronized (instance) {
            for (int i = 0; i < ocuOwners.size(); i++) {
                ConversationOCUOwner ocuOwner = ocuOwners.get(i);
                result = database.delete(TABLE_OCU_INFO, "current_user_id = ? and public_person_id = ?",
                        new String[] { String.valueOf(ocuOwner.getCurrent_user_id()),
                                String.valueOf(ocuOwner.getPublic_person_id()) });
            }
        }

        return result;
    }

    /**
     * Deletes one owner for one user and returns the number of rows deleted.
     */
    public int deleteOcuOwner(int current_user_id, int public_person_id) {
        int result = -1;
        synchronized (instance) {
            result = database.delete(TABLE_OCU_INFO, "current_user_id = ? and public_person_id = ?",
                    new String[] { String.valueOf(current_user_id), String.valueOf(public_person_id) });

        }
        return result;
    }

    /**
     * Never returns null: with no matching row the freshly constructed, unfilled owner object is
     * returned, so absence cannot be detected by a null check.
     */
    public ConversationOCUOwner getOcuOwner(int ocu_id, int current_user_id) {
        ConversationOCUOwner ocuOwner = new ConversationOCUOwner();

        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_OCU_INFO
                + " where current_user_id = ? and public_person_id = ?", new String[] {
                String.valueOf(current_user_id), String.valueOf(ocu_id) });

        if (c.moveToFirst()) {
            readOcuOwner(ocuOwner, c);
        }
        c.close();

        return ocuOwner;
    }

    /**
     * Returns all OCU owners of the user in the order SQLite yields them.
     */
    public List<ConversationOCUOwner> getOcuOwners(int current_user_id) {
        ArrayList<ConversationOCUOwner> result = new ArrayList<ConversationOCUOwner>();

        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_OCU_INFO + " where current_user_id = ?",
                new String[] { String.valueOf(current_user_id) });

        while (c.moveToNext()) {
            ConversationOCUOwner ocuOwner = new ConversationOCUOwner();
            readOcuOwner(ocuOwner, c);
            result.add(ocuOwner);
        }
        c.close();

        return result;
    }

    /**
     * Counts rows for this user and public person id; the result is true when at least one exists.
     */
    public boolean hasOcuOwner(int current_user_id, int public_person_id) {
        boolean result = false;
        Cursor c = database.rawQuery("SELECT count(0) FROM " + TABLE_OCU_INFO
                        + " where current_user_id = ? and public_person_id = ?",
                new String[] { String.valueOf(current_user_id), String.valueOf(public_person_id) });

        if (c.moveToFirst()) {
            int count = c.getInt(0);
            if (count > 0) {
                result = true;
            }
        }
        c.close();

        return result;
    }

    /**
     * Returns the user's owners whose EXT_2 type equals ocuType or is 2, sorted by the EXT_1
     * display order ascending. With ocuType "2", only type 2 owners come back.
     */
    public List<ConversationOCUOwner> getOcuOwnersByType(int current_user_id, String ocuType) {
        ArrayList<ConversationOCUOwner> result = new ArrayList<ConversationOCUOwner>();

        Cursor c = database.rawQuery(
                "SELECT * FROM " + TABLE_OCU_INFO
                        + " where current_user_id = ? and EXT_2 in (?, 2) ORDER BY EXT_1 ASC",
                new String[] { String.valueOf(current_user_id), ocuType });

        while (c.moveToNext()) {
            ConversationOCUOwner ocuOwner = new ConversationOCUOwner();
            readOcuOwner(ocuOwner, c);
            result.add(ocuOwner);
        }
        c.close();

        return result;
    }

    /**
     * Moves a conversation onto a new conversation id. The row with the object's local id is
     * rewritten from the object, and then every message stored under previousId is relabelled with
     * the new conversation_id. Both updates sit in one try block, so an exception in the first
     * skips the second, and the error is discarded.
     */
    public void reassignConversationMessages(int previousId, Conversation conversation) {
        synchronized (instance) {

            ContentValues conversationValues = new ContentValues();
            fillConversationValues(conversation, conversationValues);
            // Removing EXT_6 keeps the draft text already stored in the row instead of overwriting
            // it with the object's value.
            conversationValues.remove("EXT_6");//不要草稿箱的内容
            try {
                database.update(TABLE_CONVERSATION, conversationValues, "id = ?",
                        new String[] { String.valueOf(conversation.getId()) });

                ContentValues messageValues = new ContentValues();
                messageValues.put("conversation_id", conversation.getConversation_id());
                // The message update filters on conversation_id only, so messages of any user
                // stored under previousId are moved.
                database.update(TABLE_MESSAGE, messageValues, "conversation_id = ?",
                        new String[] { String.valueOf(previousId) });
            } catch (Exception e) {

            }
        }
    }

    //endregion

    //region 其他
    public static LocalDataManager getInstance(Context cxt) {
        // Creates the single instance on the first call, opening the writable database through
        // ConversationDatabase, and returns that same instance afterwards; the Context is used
        // only on the first call. After close() resets the static fields, an instance obtained
        // earlier has no database to work with.
        Object lock = LocalDataManager.class;
        synchronized (lock) {
            if (instance == null) {
                synchronized (lock) {
                    instance = new LocalDataManager();

                    dbHelper = new ConversationDatabase(cxt);

                    database = dbHelper.getWritableDatabase();
                    try {
                        // Stops SQLite from waiting for data to reach the disk on each write,
                        // which speeds up writes. A failure is printed and ignored, which leaves
                        // the default setting in place.
                        database.execSQL("PRAGMA synchronous = OFF");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return instance;
                }
            }
        }

        return instance;
    }

    /**
     * Closes the helper and the database and clears all three static fields, so the next
     * getInstance opens everything again. It synchronizes on instance, so it can only be called
     * while an instance exists.
     */
    public void close() {
        synchronized (instance) {
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }

            if (database != null) {
                database.close();
                database = null;
            }

            instance = null;
        }
    }

    /**
     * Sums unread counts over the user's conversations, leaving out state 2 rows and rows whose
     * notify flag is "false". A row whose EXT_5 is NULL is also left out, because NULL <> 'false'
     * does not evaluate to true in SQL.
     */
    public int getTotalUnreadCount(int current_user_id) {
        int result = -1;
        Cursor c = database.rawQuery("SELECT sum(unread_msg_count) FROM " + TABLE_CONVERSATION
                        + " WHERE current_user_id = ? and state <> ? and EXT_5 <> ?",
                new String[] { String.valueOf(current_user_id), String.valueOf(2),
                        "false" });
        if (c.moveToFirst()) {
            result = c.getInt(0);
        }
        c.close();

        return result;
    }

    /**
     * Returns one conversation's stored unread count, or 0 when the conversation row is missing.
     */
    public int getUnreadCount(int conversation_id, int user_id) {
        int result = 0;
        Cursor c = database.rawQuery("SELECT unread_msg_count FROM " + TABLE_CONVERSATION
                        + " WHERE conversation_id = ? and current_user_id = ?",
                new String[] { String.valueOf(conversation_id), String.valueOf(user_id) });
        if (c.moveToFirst()) {
            result = c.getInt(0);
        }

        c.close();

        return result;
    }

    /**
     * Works like getTotalUnreadCount but across several users. user_ids is placed verbatim inside
     * the IN parentheses, so it must be a comma-separated list of numeric ids such as "3,7".
     */
    public int getUnreadCountForUsers(String user_ids) {
        int result = -1;
        Cursor c = database.rawQuery("SELECT sum(unread_msg_count) FROM " + TABLE_CONVERSATION
                        + " WHERE state <> ? and EXT_5 <> ? and current_user_id in (" + user_ids + ")",
                new String[] { String.valueOf(2), "false" });
        if (c.moveToFirst()) {
            result = c.getInt(0);
        }
        c.close();

        return result;
    }
    //endregion

}
