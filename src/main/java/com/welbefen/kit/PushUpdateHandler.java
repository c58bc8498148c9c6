/*
 * Applies server push updates to the locally held account, cached people and groups, personal
 * contacts and stored conversations. applyPushUpdate reads the update's "object" field and picks a
 * branch for conversation, user, current_user or group. Each branch walks an "attrs" array of
 * entries that hold a method, an attribute and a value array. It applies these through
 * JsonFieldSetter or explicit setters, persists through UserCache or LocalDataManager, and
 * broadcasts intents so the screens reload. refreshConversationList is shared with ReloadCallback,
 * which calls it after a conversation fetch this class starts. Nothing happens unless UserCache
 * holds an account.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.OcuMenuInfo;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserGroupCategory;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.im.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushUpdateHandler {

    /**
     * Strings compared with the "method" field of each attrs entry; hasAddMethod, the current_user
     * branch and the group branch test against these.
     */
    public static String METHOD_ADD = "add";

    public static String METHOD_DELETE = "delete";

    public static String METHOD_CHANGE = "change";

    public static String METHOD_MERGE = "merge";

    public PushUpdateHandler() {

    }

    /**
     * Marks the conversation data for refresh, broadcasts the list-refresh action, then sends the
     * unread broadcast with false; it is package-private and final so ReloadCallback can call it
     * after a server fetch.
     */
    final void refreshConversationList(Context mContext) {
        MxKitUtils.setConversationRefresh(mContext);
        Intent conversationListIntent = new Intent("com.welbefen.action.conversationList.refresh");
        mContext.sendBroadcast(conversationListIntent);
        MxKitUtils.sendUnreadBroadcast(mContext, false);
    }

    /**
     * Scans every conversation of the account's current identity and clears the cached icon, at
     * server host plus avatar path, of each conversation whose comma-separated interlocutor ids
     * contain objectId. Matching is on whole tokens, so for objectId 34 the list "12,34" matches
     * but "134,5" does not.
     */
    private void refreshUserAvatar(Context mContext, int objectId, LocalDataManager localDataManager) {
        List<Conversation> conversations = localDataManager.getConversations(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId());
        for (Conversation conversation : conversations) {
            String userIds = conversation.getInterlocutor_user_ids();
            if (userIds != null && !"".equals(userIds)) {
                if (Arrays.asList(userIds.split(",")).contains(String.valueOf(objectId))) {
                    String iconUrl = MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url();
                    MxKitUtils.clearImageCache(iconUrl);
                }
            }
        }
    }

    /**
     * Returns true as soon as any attrs entry has method "add"; an entry without a "method" string
     * makes method.equals throw.
     */
    private boolean hasAddMethod(JSONArray attrs) {
        boolean hasAddMethod = false;
        for (int i = 0; i < attrs.size(); i++) {
            JSONObject attrObj = (JSONObject) attrs.get(i);
            String method = attrObj.getString("method");
            if (method.equals(METHOD_ADD)) {
                hasAddMethod = true;
                break;
            }
        }
        return hasAddMethod;
    }

    /**
     * Linear search for the first category whose id equals categoryId, returning null when none
     * does; the joined_groups add path uses the null result to decide between updating a category
     * and appending a new one.
     */
    private UserGroupCategory findCategoryById(List<UserGroupCategory> categories, int categoryId) {
        UserGroupCategory existCategory = null;
        for (UserGroupCategory userGroupCategory : categories) {
            if (userGroupCategory.getId() == categoryId) {
                existCategory = userGroupCategory;
                break;
            }
        }
        return existCategory;
    }

    /**
     * Entry point for one push payload; a null payload or a missing account does nothing, and an
     * unrecognised "object" value falls through every branch without effect.
     */
    public void applyPushUpdate(Context mContext, JSONObject updateObject) {
        if (updateObject == null) {
            return;
        }
        UserAccount userAccount = UserCache.getInstance().getUserAccount();
        if (userAccount != null) {
            String object = updateObject.getString("object");
            //更新会话 try to update conversation
            LocalDataManager localDataManager = LocalDataManager.getInstance(mContext);
            if ("conversation".equals(object)) {
                String objectId = updateObject.getString("object_id");
                String networkId = updateObject.getString("network_id");
                userAccount.getCurrentIdentity().getId();
                // The network identify map maps a network id to the account's identity id in that
                // network as a string; updates for networks the account is not in are dropped.
                if (userAccount.getNetworkIdentifyMap().containsKey(networkId)) {
                    //make sure current network is user belong to, otherwise no update
                    int currentNetworkIdentityId = Integer.parseInt(userAccount.getNetworkIdentifyMap().get(networkId));
                    // attrs is read before the references loop because the add check needs it, and
                    // it is later used without a null check, so a conversation update is expected
                    // to carry an attrs array.
                    JSONArray attrs = updateObject.getJSONArray("attrs");
                    JSONArray references = updateObject.getJSONArray("references");
                    // References carry snapshots of users and groups mentioned by the update, so
                    // the caches are refreshed before the conversation itself is changed.
                    if (references != null && references.size() > 0) {
                        List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
                        HashMap<String, GroupPO> groups = new HashMap<String, GroupPO>();
                        HashMap<String, WBPersonPO> existedPersons = UserCache.getInstance().getPersons();
                        for (int i = 0; i < references.size(); i++) {
                            JSONObject referenceObject = (JSONObject) references.get(i);
                            String type = referenceObject.getString("type");
                            if (type.equals("user")) {//更新person
                                int id = referenceObject.getIntValue("id");
                                WBPersonPO person;
                                // A person already cached is updated in place, so other holders of
                                // that object see the new values; otherwise a fresh bean is mapped
                                // from the reference.
                                WBPersonPO existedPerson = existedPersons.get(String.valueOf(id));
                                if (existedPerson != null) {
                                    person = existedPerson;
                                    person.updateValue(referenceObject);
                                } else {
                                    person = (WBPersonPO) new WBPersonPO().mapToBean(referenceObject);
                                }
                                // When the referenced user is the account's own identity in this
                                // network and any attr adds something, the full conversation is
                                // requested from the server, and ReloadCallback refreshes the list
                                // when it arrives.
                                if (currentNetworkIdentityId == person.getId() && hasAddMethod(attrs)) {
                                    new ConversationApi().getConversationInfo(Integer.parseInt(objectId), Integer.parseInt(networkId), new ReloadCallback(PushUpdateHandler.this, mContext));
                                }
                                persons.add(person);
                            } else if (type.equals("group")) {//更新group
                                GroupPO groupPO = (GroupPO) new GroupPO().mapToBean(referenceObject);
                                groups.put(String.valueOf(groupPO.getId()), groupPO);
                            }
                        }
                        // Only non-empty collections are written, so an update whose references
                        // hold neither users nor groups leaves the caches untouched.
                        if (!persons.isEmpty()) {
                            UserCache.getInstance().cachePersons(persons);
                        }
                        if (!groups.isEmpty()) {
                            UserCache.getInstance().cacheGroupMap(groups);
                        }
                    }
                    if (attrs.size() > 0) {
                        // The conversation is looked up by id within this network's identity; when
                        // it is not stored locally the attrs are not applied and no broadcast is
                        // sent.
                        Conversation conversation = localDataManager.getConversation(Integer.valueOf(objectId), currentNetworkIdentityId);
                        if (conversation != null) {
                            for (int i = 0; i < attrs.size(); i++) {
                                JSONObject attrObject = (JSONObject) attrs.get(i);
                                String method = attrObject.getString("method");
                                String attribute = attrObject.getString("attribute");
                                JSONArray attrValueObject = attrObject.getJSONArray("value");
                                // JsonFieldSetter applies the value array to the named
                                // Conversation field, with the method string deciding how it is
                                // applied.
                                JsonFieldSetter.setFieldFromJson(method, conversation, Conversation.class, attribute, attrValueObject);
                            }
                            //判断用户是否还在会话中
                            String userIds = conversation.getInterlocutor_user_ids();
                            // After the attrs are applied, the identity counts as a member only if
                            // its id is a token of the interlocutor list. For ids "5,8" and
                            // identity 7 the identity is out: notifications are turned off, a
                            // conversation in state 2 is deleted with its messages and one in
                            // state 3 goes to state 1. For a member the cached conversation icon
                            // is cleared so it is loaded again.
                            if (userIds != null && !"".equals(userIds)) {
                                if (!Arrays.asList(userIds.split(",")).contains(String.valueOf(currentNetworkIdentityId))) {
                                    conversation.setNotify("false");
                                    if (conversation.getState() == 2) {
                                        localDataManager.deleteConversationWithMessages(conversation);
                                        conversation = null;
                                    } else if (conversation.getState() == 3) {
                                        conversation.setState(1);
                                    }
                                } else {
                                    String iconUrl = MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url();
                                    MxKitUtils.clearImageCache(iconUrl);
                                }
                            } else {
                                // An empty or missing interlocutor list is handled the same way as
                                // the identity not being a member.
                                conversation.setNotify("false");
                                if (conversation.getState() == 2) {
                                    localDataManager.deleteConversationWithMessages(conversation);
                                    conversation = null;
                                } else if (conversation.getState() == 3) {
                                    conversation.setState(1);
                                }
                            }
                            // A deleted conversation was set to null above, so it is neither saved
                            // nor broadcast; otherwise it is saved, sent as the
                            // "updatedConversation" extra and followed by a list refresh.
                            if (conversation != null) {
                                localDataManager.upsertConversation(conversation, false);
                                Intent conversationIntent = new Intent("com.welbefen.action.conversation.update");
                                conversationIntent.putExtra("updatedConversation", conversation);
                                mContext.sendBroadcast(conversationIntent);
                                refreshConversationList(mContext);
                            }
                        }
                    }
                }
            } else if ("user".equals(object)) {
                //更新变化的用户 try to update user data
                String objectId = updateObject.getString("object_id");
                // The cached person keyed by the object_id string; null when the user is not
                // cached, leaving only the identity or contact path.
                WBPersonPO existedPerson = UserCache.getInstance().getPersons().get(objectId);
                WBPersonPO person = existedPerson;
                String networkId = updateObject.getString("network_id");
                userAccount.getCurrentIdentity().getId();
                JSONArray attrs = updateObject.getJSONArray("attrs");
                // An empty attrs array ends the branch with no writes and no broadcasts.
                if (attrs.size() > 0) {
                    UserIdentity identity = null;
                    Map<String, UserIdentity> map = userAccount.getIdentityMap();
                    // Finds whether the updated user is one of the account's own identities; the
                    // loop does not break, so if several identities shared the id the last one
                    // seen would win.
                    for (Map.Entry<String, UserIdentity> entry : map.entrySet()) {
                        UserIdentity currentIdentity = entry.getValue();
                        if (currentIdentity.getId() == Integer.parseInt(objectId)) {
                            identity = currentIdentity;
                        }
                    }
                    for (int i = 0; i < attrs.size(); i++) {
                        JSONObject attrObject = (JSONObject) attrs.get(i);
                        String method = attrObject.getString("method");
                        String attribute = attrObject.getString("attribute");
                        JSONArray attrValueArr = attrObject.getJSONArray("value");
                        if (identity != null) {
                            // Email and login name are kept on the account itself, not on the
                            // identity, so these two attributes bypass the field setter.
                            if (attribute.equals("email")) {
                                userAccount.setEmail(attrValueArr.getString(0));
                            } else if (attribute.equals("login_name")) {
                                userAccount.setLogin_name(attrValueArr.getString(0));
                            } else {
                                JsonFieldSetter.setFieldFromJson(method, identity, UserIdentity.class, attribute, attrValueArr);
                            }
                        }
                        // The cached person receives every attribute, including email and login
                        // name, through the field setter.
                        if (person != null) {
                            JsonFieldSetter.setFieldFromJson(method, person, WBPersonPO.class, attribute, attrValueArr);
                        }
                    }
                    if (person != null) {
                        UserCache.getInstance().cachePerson(person);
                    }
                    // An update about the account's own identity ends with saving the account; for
                    // anyone else the personal contact in the update's network is patched instead.
                    if (identity != null) {
                        UserCache.getInstance().saveUserAccount(userAccount);
                    } else {
                        // An update for a network the account does not belong to returns here,
                        // which also skips the refresh broadcasts at the end of the branch.
                        if (userAccount.getNetworkIdentifyMap().containsKey(networkId)) {
                            int currentNetworkIdentityId = Integer.parseInt(userAccount.getNetworkIdentifyMap().get(networkId));
                            ContactPeople people = localDataManager.getPersonalContact(currentNetworkIdentityId, Integer.parseInt(objectId));
                            for (int i = 0; i < attrs.size(); i++) {
                                JSONObject attrObject = (JSONObject) attrs.get(i);
                                String attribute = attrObject.getString("attribute");
                                JSONArray attrValueArr = attrObject.getJSONArray("value");

                                // An avatar change clears the cached icons of conversations that
                                // include this user, even when no personal contact exists.
                                if (attribute.equals("avatar_url")) {
                                    refreshUserAvatar(mContext, Integer.parseInt(objectId), localDataManager);
                                }
                                if (people != null) {
                                    // Each known attribute maps to one contact setter that takes
                                    // the first value; unknown attributes change nothing but still
                                    // lead to the write below.
                                    if (attribute.equals("name")) {
                                        people.setPerson_name(attrValueArr.getString(0));
                                    } else if (attribute.equals("cellvoice1")) {
                                        people.setMobile_number(attrValueArr.getString(0));
                                    } else if (attribute.equals("preferred_mobile")) {
                                        people.setPreferred_mobile(attrValueArr.getString(0));
                                    } else if (attribute.equals("pinyin")) {
                                        people.setPinyin(attrValueArr.getString(0));
                                    } else if (attribute.equals("short_pinyin")) {
                                        people.setShort_pinyin(attrValueArr.getString(0));
                                    } else if (attribute.equals("avatar_url")) {
                                        people.setAvatar_url(attrValueArr.getString(0));

                                    } else if (attribute.equals("department")) {
                                        people.setDept_name(attrValueArr.getString(0));
                                    } else if (attribute.equals("email")) {
                                        people.setEmail(attrValueArr.getString(0));
                                    } else if (attribute.equals("workvoice")) {
                                        people.setWork_number(attrValueArr.getString(0));
                                    } else if (attribute.equals("call_phones")) {
                                        people.setCall_phones(attrValueArr.getString(0));
                                    }
                                    // The contact is written and the contact refresh is flagged
                                    // once per attrs entry, so three attributes give three writes.
                                    if (people != null) {
                                        localDataManager.updatePersonalContact(people);

                                        MxKitUtils.setContactRefresh(mContext, currentNetworkIdentityId);
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    // Both the own-identity path and the contact path end with a conversation list
                    // refresh and a message refresh broadcast.
                    refreshConversationList(mContext);
                    Intent messageRefreshIntent = new Intent("com.welbefen.action.message.refresh");
                    mContext.sendBroadcast(messageRefreshIntent);
                }
            } else if ("current_user".equals(object)) {
                //更新whoami
                String objectId = updateObject.getString("object_id");
                // Finds the account identity whose id equals object_id; the loop keeps the last
                // match.
                Map<String, UserIdentity> map = userAccount.getIdentityMap();
                UserIdentity identity = null;
                for (Map.Entry<String, UserIdentity> entry : map.entrySet()) {
                    UserIdentity currentIdentity = entry.getValue();
                    if (currentIdentity.getId() == Integer.parseInt(objectId)) {
                        identity = currentIdentity;
                    }
                }
                JSONArray attrs = updateObject.getJSONArray("attrs");
                if (attrs.size() > 0) {
                    for (int i = 0; i < attrs.size(); i++) {
                        JSONObject attrObject = (JSONObject) attrs.get(i);
                        String method = attrObject.getString("method");
                        JSONArray attrValueArr = attrObject.getJSONArray("value");
                        String attribute = attrObject.getString("attribute");
                        // Without a matching identity only "users" attributes can be applied; the
                        // first other attribute returns at once, so the remaining attrs are
                        // dropped and this call does not save the account.
                        if (identity == null) {
                            if (attribute.equals("joined_groups")) {
                                return;
                            } else if (!attribute.equals("users")) {
                                return;
                            }
                        }
                        if (attribute.equals("joined_groups")) {
                            // Adding joined groups: each value entry is either a category,
                            // recognised by a non-null "category_type", or a single group.
                            if (method.equals(METHOD_ADD)) {
                                List<UserGroupCategory> userGroupCategories = identity.getDisplayGroupCategories();
                                HashMap<String, GroupPO> groupMap = UserCache.getInstance().getGroups();
                                for (int j = 0; j < attrValueArr.size(); j++) {
                                    JSONObject joinedGroup = (JSONObject) attrValueArr.get(j);
                                    if (joinedGroup.getString("category_type") != null) {
                                        String existGroupId = joinedGroup.getString("id");
                                        // The category id comes from the entry's "id"; an existing
                                        // display category is updated, otherwise a new one is
                                        // appended to the identity's list before its fields are
                                        // set.
                                        UserGroupCategory existCategory = findCategoryById(userGroupCategories, Integer.parseInt(existGroupId));
                                        if (existCategory == null) {
                                            existCategory = new UserGroupCategory();
                                            userGroupCategories.add(existCategory);
                                        }
                                        existCategory.setId(Integer.parseInt(existGroupId));
                                        if (joinedGroup.containsKey("name")) {
                                            existCategory.setName(joinedGroup.getString("name"));
                                        }
                                        if (joinedGroup.containsKey("category_type")) {
                                            existCategory.setCategory_type(Integer.parseInt(joinedGroup.getString("category_type")));
                                        }
                                        if (joinedGroup.containsKey("type")) {
                                            existCategory.setType(joinedGroup.getString("type"));
                                        }
                                        // Every nested group id is appended to the category's
                                        // groups and to the identity's joined groups, and the
                                        // cached GroupPO is created or merged with has_joined set
                                        // to "true"; these appends do not check for ids already
                                        // present.
                                        if (joinedGroup.containsKey("groups")) {
                                            JSONArray groups = joinedGroup.getJSONArray("groups");
                                            for (int k = 0; k < groups.size(); k++) {
                                                JSONObject category = (JSONObject) groups.get(k);
                                                String groupId = category.getString("id");
                                                existCategory.getGroups().add(groupId);
                                                identity.getJoined_groups().add(groupId);
                                                GroupPO existGroup = groupMap.get(groupId);
                                                if (existGroup == null) {
                                                    existGroup = new GroupPO();
                                                }
                                                GroupPO groupPO = (GroupPO) existGroup.mapToBean(category);
                                                groupPO.setHas_joined("true");
                                                groupMap.put(groupId, groupPO);
                                            }
                                        }
                                    } else {
                                        // A single group is added only when the display group list
                                        // exists and does not yet contain it, which keeps it from
                                        // being listed twice.
                                        String joinedGroupId = joinedGroup.getString("id");
                                        if (identity.getDisplayGroups() != null && !identity.getDisplayGroups().contains(joinedGroupId)) {
                                            identity.getDisplayGroups().add(joinedGroupId);
                                            identity.getJoined_groups().add(joinedGroupId);
                                            GroupPO existGroup = groupMap.get(joinedGroupId);
                                            if (existGroup == null) {
                                                existGroup = new GroupPO();
                                            }
                                            GroupPO groupPO = (GroupPO) existGroup.mapToBean(joinedGroup);
                                            groupPO.setHas_joined("true");
                                            groupMap.put(joinedGroupId, groupPO);
                                        }
                                    }
                                }
                                // The whole group map, including all entries merged above, is
                                // written back once after the loop.
                                UserCache.getInstance().cacheGroupMap(groupMap);
                            } else if (method.equals(METHOD_DELETE)) {
                                // Deleting joined groups: each value is a group id, removed from
                                // the display groups, from every category and from the joined
                                // groups. The group conversation's messages are then cleared under
                                // the id identity id + "group" + group id, so identity 12 and
                                // group 7 give "12group7". The display group list is used without
                                // a null check here.
                                List<UserGroupCategory> userGroupCategories = identity.getDisplayGroupCategories();
                                List<String> displayGroups = identity.getDisplayGroups();
                                for (int j = 0; j < attrValueArr.size(); j++) {
                                    String deleteGroupId = String.valueOf(attrValueArr.get(j));
                                    if (displayGroups.contains(deleteGroupId)) {
                                        displayGroups.remove(deleteGroupId);
                                    }
                                    if (userGroupCategories != null) {
                                        for (UserGroupCategory category : userGroupCategories) {
                                            List<String> groups = category.getGroups();
                                            if (groups.contains(deleteGroupId)) {
                                                groups.remove(deleteGroupId);
                                            }
                                        }
                                    }
                                    if (identity.getJoined_groups().contains(deleteGroupId)) {
                                        identity.getJoined_groups().remove(deleteGroupId);
                                    }
                                    String conversationId = identity.getId() + "group" + deleteGroupId;
                                    UserCache.getInstance().clearMessages(conversationId);
                                }
                            }
                        } else if (attribute.equals("users")) {
                            if (method.equals(METHOD_DELETE)) {
                                // Only the first value is used; the identity whose id matches it
                                // is found by a full scan of the account's identities.
                                String deleteId = String.valueOf(attrValueArr.get(0));
                                Map<String, UserIdentity> identityHashMap = userAccount.getIdentityMap();
                                UserIdentity deletedIdentity = null;
                                for (Map.Entry<String, UserIdentity> entry : identityHashMap.entrySet()) {
                                    UserIdentity currentIdentity = entry.getValue();
                                    if (currentIdentity.getId() == Integer.parseInt(deleteId)) {
                                        deletedIdentity = currentIdentity;
                                    }
                                }
                                // The removed identity is no longer in the identity map, so the
                                // code after the loop does not store it again.
                                if (deletedIdentity != null) {
                                    userAccount.removeUserIdentify(deletedIdentity.getNetwork_id());
                                    userAccount.removeNetworkInfo(deletedIdentity.getNetwork_id());
                                }
                            } else if (method.equals(METHOD_ADD)) {
                                // The first value is parsed into a new identity, and a network
                                // record is built from that identity's network id, name, external
                                // flag and id so both lists on the account stay in step.
                                IdentityParser identityParser = new IdentityParser();
                                UserIdentity userIdentity = identityParser.parseIdentity(mContext, attrValueArr.getJSONObject(0));
                                userAccount.addUserIdentify(userIdentity);
                                WBNetworkPO networkPO = new WBNetworkPO();
                                networkPO.setId(userIdentity.getNetwork_id());
                                networkPO.setName(userIdentity.getNetwork_name());
                                networkPO.setIs_external(userIdentity.isExternal_network());
                                networkPO.setWith_user_id(userIdentity.getId());
                                userAccount.addNetworkInfo(networkPO);
                            }
                        } else if (attribute.equals("ocu_ids")) {
                            if (method.equals(METHOD_DELETE)) {
                                // Deleting an official account id: its owner link and all of its
                                // stored conversations are removed for this identity. Then the app
                                // center is told to reload and the matching menu entry is dropped.
                                // Identity is non-null here because a missing identity returns
                                // earlier for every attribute except "users".
                                String ocuId = String.valueOf(attrValueArr.get(0));
                                if (ocuId != null && !"".equals(ocuId)) {
                                    localDataManager.deleteOcuOwner(identity.getId(), Integer.parseInt(ocuId));
                                    List<Conversation> conversations = localDataManager.getConversationsByOcu(identity.getId(), Integer.parseInt(ocuId));
                                    if (conversations != null && !conversations.isEmpty()) {
                                        for (Conversation conversation : conversations) {
                                            localDataManager.deleteConversationWithMessages(conversation);
                                        }
                                        refreshConversationList(mContext);
                                    }
                                    // The app center reload is requested even when no conversation
                                    // was deleted.
                                    Intent intent = new Intent("com.welbefen.refresh.appcenter");
                                    intent.putExtra("isNeedReoload", true);
                                    mContext.sendBroadcast(intent);
                                    List<OcuMenuInfo> ocuMenuInfoList = identity.getOcuMenuInfoList();
                                    if (ocuMenuInfoList != null && !ocuMenuInfoList.isEmpty()) {
                                        OcuMenuInfo deletedInfo = null;
                                        // The matching menu entry is remembered and removed after
                                        // the loop, since removing it during the for-each
                                        // iteration would break the iteration; the last match is
                                        // the one removed.
                                        for (OcuMenuInfo ocuMenuInfo : ocuMenuInfoList) {
                                            if (ocuMenuInfo.getId() == Integer.parseInt(ocuId)) {
                                                deletedInfo = ocuMenuInfo;
                                            }
                                        }
                                        if (deletedInfo != null) {
                                            ocuMenuInfoList.remove(deletedInfo);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any other attribute is applied straight onto the identity's field of
                            // the same name.
                            JsonFieldSetter.setFieldFromJson(method, identity, UserIdentity.class, attribute, attrValueArr);
                        }
                    }
                    // An identity still held in the map is stored again under its network id
                    // before the account is saved.
                    Map<String, UserIdentity> oldIdentityHashMap = userAccount.getIdentityMap();
                    if (identity != null && oldIdentityHashMap.containsKey(String.valueOf(identity.getNetwork_id()))) {
                        oldIdentityHashMap.put(String.valueOf(identity.getNetwork_id()), identity);
                    }
                    // The account is saved and the user-info refresh broadcast once, after all
                    // attrs have been applied.
                    UserCache.getInstance().saveUserAccount(userAccount);
                    Intent refreshUserInfoIntent = new Intent("com.welbefen.refreshUserInfo");
                    mContext.sendBroadcast(refreshUserInfoIntent);
                }
            } else if ("group".equals(object)) {
                //更新group
                String objectId = updateObject.getString("object_id");
                JSONArray attrs = updateObject.getJSONArray("attrs");
                // Only groups already in the cache are updated; an unknown group id is ignored.
                HashMap<String, GroupPO> groupMap = UserCache.getInstance().getGroups();
                GroupPO groupPO = groupMap.get(objectId);
                if (attrs.size() > 0) {
                    if (groupPO != null) {
                        for (int i = 0; i < attrs.size(); i++) {
                            JSONObject attrObject = (JSONObject) attrs.get(i);
                            String method = attrObject.getString("method");
                            // Only "change" entries are applied. Other methods are skipped, but
                            // the group is still cached again and the refresh is broadcast.
                            if (method.equals(METHOD_CHANGE)) {
                                JsonFieldSetter.setFieldFromJson(method, groupPO, GroupPO.class, attrObject.getString("attribute"), attrObject.getJSONArray("value"));
                            }
                        }
                        UserCache.getInstance().cacheGroup(groupPO);
                        Intent refreshUserInfoIntent = new Intent("com.welbefen.refreshUserInfo");
                        mContext.sendBroadcast(refreshUserInfoIntent);
                    }
                }
            }
        }
    }
}
