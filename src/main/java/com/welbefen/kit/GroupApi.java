/*
 * Issues group requests to the server: joining or leaving, creating, renaming, deleting, listing
 * groups and their members, and adding or removing members. Every method fills a fresh
 * RequestConfig with an HTTP method, an MXInterface endpoint and form pairs. It wraps the reply
 * handling in an anonymous ApiCallback, attaches the caller's ToastCallBack to it and hands the
 * config to MXHttpClientAsync. Failures go straight on to mCallBack, while successes turn the
 * reply JSON into GroupPO or GroupMember beans. createGroup and renameGroup also update the groups
 * and the user account held in UserCache, and createGroup chains into addGroupMembers when related
 * users are given.
 */
package com.welbefen.kit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.GroupMember;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * API to group operations
 *
 */
public class GroupApi {

    /**
     * Joins or leaves group_id depending on isJoin. Both cases use the OPERATE_GROUPS endpoint
     * filled with the group id and differ only in the HTTP method (POST to join, DELETE to leave).
     * No form pairs are added, so nvps stays empty.
     */
    public void joinOrLeaveGroup(String group_id, boolean isJoin, final ToastCallBack callBack) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        RequestConfig config = new RequestConfig();
        if (isJoin) {
            config.setMethod(MXMethod.POST);
        } else {
            config.setMethod(MXMethod.DELETE);
        }
        config.setApiInterface(MXInterface.OPERATE_GROUPS.insertParam(group_id));
        // In every method here the request data goes through setNameValuePairs, while params and
        // upload files are set to null each time.
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // The join or leave reply is cast to a single JSON object, which mapToBean turns
                // into the GroupPO handed to mCallBack.
                JSONObject gJo = (JSONObject) result;
                GroupPO group = new GroupPO();
                group = (GroupPO) group.mapToBean(gJo);// convert group GJO to
                // bean
                mCallBack.success(group);

            }
        };
        // The caller's callBack is attached before execute is called, so it is in place before any
        // reply is handled.
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);

    }

    /**
     * Create a group; if related users are given, they are then added as
     * members
     *
     * @param name
     * @param related_user_ids
     * @param callBack
     */
    public void createGroup(String name, final String related_user_ids,
                            final ToastCallBack callBack) {

        RequestConfig config = new RequestConfig();
        // Posts to NEW_GROUP with fixed settings: not public, not moderated, hidden and limit_size
        // 0. Only the name comes from the caller.
        config.setMethod(MXMethod.POST);
        config.setApiInterface(MXInterface.NEW_GROUP);
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("name", name));
        nvps.add(new BasicNameValuePair("public", "false"));
        nvps.add(new BasicNameValuePair("moderated", "false"));
        nvps.add(new BasicNameValuePair("hidden", "true"));
        nvps.add(new BasicNameValuePair("limit_size", "0"));

        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // The create reply is read as a JSON array, and only its first element is mapped
                // as the new group.
                JSONArray ja = (JSONArray) result;
                GroupPO groupPO = new GroupPO();
                groupPO = (GroupPO) groupPO.mapToBean(ja.get(0)); // convert

                // When mapping gives null, nothing further runs: no cache update and no callback.
                if (groupPO != null) {
                    // If the cache already holds a group with this id, that cached object is
                    // marked admin, free to leave and joined, then re-cached, so its other cached
                    // fields stay. Otherwise the freshly mapped bean gets the same marks and is
                    // cached.
                    GroupPO group = UserCache.getInstance()
                            .getGroups()
                            .get(String.valueOf(groupPO.getId()));
                    if (group != null) {
                        group.setAdmin(true);
                        group.setFree_leave(true);
                        group.setHas_joined("true");
                        UserCache.getInstance().cacheGroup(group);
                    } else {
                        groupPO.setAdmin(true);
                        groupPO.setFree_leave(true);
                        groupPO.setHas_joined("true");
                        UserCache.getInstance().cacheGroup(groupPO);
                    }
                    UserAccount userAccount = UserCache.getInstance()
                            .getUserAccount();
                    UserIdentity currentIdentity = userAccount
                            .getCurrentIdentity();
                    // The id string is added to the current identity's joined groups and display
                    // groups only when it is absent. For example, group 42 appears once as "42"
                    // even if this runs twice.
                    if (!currentIdentity.getJoined_groups().contains(
                            String.valueOf(groupPO.getId()))) {
                        currentIdentity.getJoined_groups().add(
                                String.valueOf(groupPO.getId()));
                    }

                    if (!currentIdentity.getDisplayGroups().contains(
                            String.valueOf(groupPO.getId()))) {
                        currentIdentity.getDisplayGroups().add(
                                String.valueOf(groupPO.getId()));
                    }
                    // The identity is put back into the identity map under its network id, and the
                    // whole account is saved, so the new membership is kept in UserCache.
                    userAccount.getIdentityMap().put(
                            String.valueOf(currentIdentity.getNetwork_id()),
                            currentIdentity);
                    UserCache.getInstance().saveUserAccount(userAccount);
                    // With related users (a non-null, non-empty id string), the success result
                    // comes from a follow-up addGroupMembers call that is given the caller's
                    // callBack, so the caller receives the group as returned after members are
                    // added. Otherwise the created group is returned here.
                    if (related_user_ids != null
                            && !"".equals(related_user_ids)) {
                        addGroupMembers(String.valueOf(groupPO.getId()),
                                related_user_ids, callBack);
                    } else {
                        mCallBack.success(groupPO);
                    }
                }
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);
    }

    /**
     * Get the members of the specified group
     *
     * @param group_id
     * @param callBack
     */
    public void getGroupMembers(final int group_id, final ToastCallBack callBack) {

        RequestConfig config = new RequestConfig();
        // GETs the members of group_id and sends included_admin=true.
        config.setMethod(MXMethod.GET);
        config.setApiInterface(MXInterface.GET_GROUP_MEMBERS
                .insertParam(group_id));
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("included_admin", "true"));
        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // A null reply is reported as a success with null, not as an empty GroupMember.
                if (result == null) {
                    mCallBack.success(null);
                    return;
                }
                JSONObject jo = (JSONObject) result;
                ContactParser contactParser = new ContactParser();
                List<IContact> memberList = new ArrayList<IContact>();
                // Users and then departments are parsed by the same ContactParser with -999 and
                // appended in that order. A missing array is skipped, so the member list may be
                // empty.
                JSONArray userJa = jo.getJSONArray("users");
                if (userJa != null) {
                    List<IContact> users = contactParser.parseContactList(userJa, -999);
                    memberList.addAll(users);
                }

                JSONArray departmentJa = jo.getJSONArray("departments");
                if (departmentJa != null) {
                    List<IContact> departments = contactParser.parseContactList(departmentJa, -999);
                    memberList.addAll(departments);
                }
                // fastjson's getBooleanValue gives false for an absent key, so a reply without
                // is_admin or free_leave yields a member who is neither admin nor free to leave.
                boolean is_admin = jo.getBooleanValue("is_admin");
                boolean free_leave = jo.getBooleanValue("free_leave");
                GroupMember groupMember = new GroupMember();
                groupMember.setAdmin(is_admin);
                groupMember.setFreeLeave(free_leave);
                groupMember.setMemberData(memberList);
                mCallBack.success(groupMember);
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);
    }

    /**
     * Change the name of the specified group
     *
     * @param group_id
     * @param name
     * @param callBack
     */
    public void renameGroup(final int group_id, final String name, final ToastCallBack callBack) {

        RequestConfig config = new RequestConfig();
        // Sends a PUT with the new name to CHANGE_GROUP_NAME for group_id.
        config.setMethod(MXMethod.PUT);
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("name", name));

        config.setNameValuePairs(nvps);
        config.setApiInterface(MXInterface.CHANGE_GROUP_NAME.insertParam(group_id));
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {

                // After the server accepts the rename, the cached group, if there is one, gets the
                // new name and is re-cached. A group not in the cache stays uncached, and the raw
                // reply is passed on unchanged.
                GroupPO group = UserCache.getInstance().getGroups().get(String.valueOf(group_id));
                if (group != null) {
                    group.setName(name);
                    UserCache.getInstance().cacheGroup(group);
                }
                mCallBack.success(result);
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);
    }

    /**
     * Get all the groups of your own
     *
     * @param callBack
     */
    public void getAllGroups(final ToastCallBack callBack) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // The account and its current identity are dereferenced before any request is made, so
        // both must be present in UserCache. The identity's id is sent as has_joined_by.
        UserAccount userAccount = UserCache.getInstance().getUserAccount();
        UserIdentity userIdentity = userAccount.getCurrentIdentity();
        nvps.add(new BasicNameValuePair("has_joined_by", String.valueOf(userIdentity
                .getId())));
        RequestConfig config = new RequestConfig();
        config.setMethod(MXMethod.GET);
        config.setApiInterface(MXInterface.GET_ALL_GROUPS);
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // The reply is read as a map, and only its items entry is converted into the list
                // of GroupPO beans.
                @SuppressWarnings("unchecked")
                HashMap<String, Object> map = (HashMap<String, Object>) result;

                ArrayList<GroupPO> groupPOs = (ArrayList<GroupPO>) new GroupPO().collectionConvert(map.get("items"), GroupPO.class); // convert
                mCallBack.success(groupPOs);
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);

    }

    /**
     * Add members to a group; the callback receives the updated group
     *
     * @param group_id
     * @param user_ids
     * @param callBack
     */
    public void addGroupMembers(final String group_id, String user_ids, final ToastCallBack callBack) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        RequestConfig config = new RequestConfig();
        config.setMethod(MXMethod.POST);
        // Uses the same OPERATE_GROUPS endpoint and POST as joining, but adds user_ids, passed
        // through exactly as given.
        config.setApiInterface(MXInterface.OPERATE_GROUPS.insertParam(group_id));
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        nvps.add(new BasicNameValuePair("user_ids", user_ids));
        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // The updated group is taken from meta.group in the reply object.
                JSONObject gJo = (JSONObject) ((JSONObject) result).get("meta");
                GroupPO groupPO = new GroupPO();
                groupPO = (GroupPO) groupPO.mapToBean(gJo.get("group")); // convert
                mCallBack.success(groupPO);
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);

    }

    /**
     * Delete group
     *
     * @param group_id
     * @param callBack
     */
    public void deleteGroup(final int group_id, final ToastCallBack callBack) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        RequestConfig config = new RequestConfig();
        // Sends a DELETE to DELETE_GROUP with no form pairs. The reply is forwarded unchanged, and
        // UserCache is not touched here.
        config.setMethod(MXMethod.DELETE);
        config.setApiInterface(MXInterface.DELETE_GROUP.insertParam(group_id));
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);
    }

    /**
     * Group delete members
     *
     * @param group_id
     * @param user_id
     * @param callBack
     */
    public void removeGroupMember(final int group_id, final int user_id,
                                  final ToastCallBack callBack) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        RequestConfig config = new RequestConfig();
        config.setMethod(MXMethod.DELETE);
        // The endpoint is filled with both ids, group first and then user.
        config.setApiInterface(MXInterface.DELETE_GROUP_MEMBER
                .insertParam(group_id, user_id));
        config.setParams((TreeMap<String, String>) null);
        config.setUploadFiles(null);
        config.setNameValuePairs(nvps);
        ApiCallback cb = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // As with adding, the updated group is read from meta.group, but here the reply is
                // treated as a map.
                HashMap<String, JSONObject> map = (HashMap<String, JSONObject>) result;
                JSONObject gJo = map.get("meta");
                GroupPO groupPO = new GroupPO();
                groupPO = (GroupPO) groupPO.mapToBean(gJo.get("group")); // convert
                mCallBack.success(groupPO);
            }
        };
        cb.setViewCallBack(callBack);
        new MXHttpClientAsync(cb).execute(config);
    }

}
