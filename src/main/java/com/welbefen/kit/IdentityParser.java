/*
 * Turns server JSON into user identity, account, menu, public-account and person beans, and
 * updates shared caches along the way. parseIdentity copies the identity's scalar fields, then
 * parses joined groups into categories and standalone groups and caches every group in UserCache.
 * It then handles the identity's OCU public accounts: it caches them as persons and as OCU info,
 * saves owner records through LocalDataManager, and clears avatar caches and broadcasts a
 * conversation-list refresh when an existing conversation involves one of those accounts. Apart
 * from parseIdentity, the parse methods are pure mappings, and each returns null for null input.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.MenuInfo;
import com.welbefen.kit.internal.common.bean.OcuMenuInfo;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserGroupCategory;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentityParser {

	/**
	 * Each JSON item becomes three beans that share its id, avatar and name: an OcuMenuInfo, a
	 * ConversationOCUOwner and a WBPersonPO, the last two with role code 3. identity.getId() must
	 * already be set, because the owners, the conversation lookup and the OCU cache all key on it.
	 */
	private void saveOcuOwners(final Context context, final UserIdentity identity, final JSONArray ocuInfos) {
		final List<ConversationOcuInfo> ocuInfoList = new ArrayList<ConversationOcuInfo>();
		final List<ConversationOCUOwner> conversationOCUOwners = new ArrayList<ConversationOCUOwner>();
		final List<OcuMenuInfo> ocuMenus = new ArrayList<OcuMenuInfo>();
		final List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
		if ((ocuInfos != null) && !ocuInfos.isEmpty()) {
			for (final Object obj : ocuInfos) {
				final JSONObject item = (JSONObject) obj;
				final OcuMenuInfo ocuMenuInfo = parseOcuMenuInfo(item);
				ocuMenus.add(ocuMenuInfo);
				final ConversationOCUOwner conversationOCUOwner = new ConversationOCUOwner();
				final WBPersonPO wbPersonPO = new WBPersonPO();
				conversationOCUOwner.setRole_code(3);
				wbPersonPO.setRole_code(3);
				// fastjson's getIntValue returns 0 when the key is missing, so an item without
				// "id" becomes public person 0.
				conversationOCUOwner.setPublic_person_id(item.getIntValue("id"));
				wbPersonPO.setId(item.getIntValue("id"));
				conversationOCUOwner.setAvatar_url(item.getString("avatar_url"));
				wbPersonPO.setAvatar_url(item.getString("avatar_url"));
				conversationOCUOwner.setPerson_name(item.getString("name"));
				wbPersonPO.setName(item.getString("name"));
				conversationOCUOwner.setCurrent_user_id(identity.getId());
				persons.add(wbPersonPO);
				final JSONObject ocuInfoObj = item.getJSONObject("ocu_info");
				// ocu_info is optional. Without it, the owner has no OCU id or type, and nothing
				// is added to the OCU info list.
				if (ocuInfoObj != null) {
					final ConversationOcuInfo conversationOcuInfo = new ConversationOcuInfo();
					conversationOcuInfo.construct(ocuInfoObj);
					conversationOCUOwner.setOcuID(String.valueOf(conversationOcuInfo.getId()));
					conversationOCUOwner.setOcuType(String.valueOf(conversationOcuInfo.getOcu_type()));
					ocuInfoList.add(conversationOcuInfo);
				}
				conversationOCUOwners.add(conversationOCUOwner);
			}
		}
		if (!persons.isEmpty()) {
			UserCache.getInstance().cachePersons(persons);
		}
		if (!conversationOCUOwners.isEmpty()) {
			LocalDataManager.getInstance(context).saveOcuOwners(conversationOCUOwners);
			// Conversations are read back only after the owners are saved, and they are filtered
			// by the current identity.
			final List<Conversation> conversations = LocalDataManager.getInstance(context).getOcuConversations(identity.getId());
			boolean needClearCache = false;
			for (final ConversationOCUOwner conversationOCUOwner : conversationOCUOwners) {
				for (final Conversation conversation : conversations) {
					final String ids = conversation.getInterlocutor_user_ids();
					// interlocutor_user_ids is a comma list, and tokens are compared whole. With
					// "12,34", owner 34 matches but owner 3 does not.
					if ((ids != null) && !"".equals(ids) && Arrays.asList(ids.split(",")).contains(String.valueOf(conversationOCUOwner.getPublic_person_id()))) {
						needClearCache = true;
						// The cleared key is the server host joined to the conversation's avatar
						// URL. The break stops at the first matching conversation for each owner.
						MxKitUtils.clearImageCache(MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url());
						break;
					}
				}
			}
			// 因变化有信息更新，通知更新列表
			if (needClearCache) {
				MxKitUtils.setConversationRefresh(context);
				context.sendBroadcast(new Intent("com.welbefen.action.conversationList.refresh"));
				MxKitUtils.sendUnreadBroadcast(context, false);
			}
		}
		if (!ocuInfoList.isEmpty()) {
			UserCache.getInstance().cacheOcuInfoList(ocuInfoList, identity.getId());
		}
		// Always set, so a null or empty ocu_infos replaces any earlier list with an empty one.
		identity.setOcuMenuInfoList(ocuMenus);
	}

	/**
	 * A null JSON object leaves the group untouched. has_joined is the string "true", because
	 * every group passed here comes from the identity's joined list.
	 */
	private void fillGroup(final GroupPO group, final JSONObject jsonGroup) {
		if (jsonGroup != null) {
			group.setId(jsonGroup.getIntValue("id"));
			group.setName(jsonGroup.getString("name"));
			group.setPublic(jsonGroup.getBooleanValue("public"));
			group.setUpdates_count(jsonGroup.getIntValue("updates_count"));
			group.setMembers_count(jsonGroup.getIntValue("members_count"));
			group.setApi_url(jsonGroup.getString("api_url"));
			group.setAvatar_url(jsonGroup.getString("avatar_url"));
			group.setWeb_url(jsonGroup.getString("web_url"));
			group.setAdmin(jsonGroup.getBooleanValue("admin"));
			group.setType(jsonGroup.getString("type"));
			group.setMain(jsonGroup.getBooleanValue("main"));
			group.setHas_joined("true");
			group.setFree_leave(jsonGroup.getBooleanValue("free_leave"));
		}
	}

	/**
	 * Each group is tagged with the category's id and cached. The category keeps only their ids as
	 * strings, in JSON order. A null array leaves the category's groups unset.
	 */
	private void fillCategoryGroups(final UserGroupCategory category, final JSONArray jsonGroups) {
		if (jsonGroups != null) {
			final List<String> groupIds = new ArrayList<String>();
			final List<GroupPO> groups = new ArrayList<GroupPO>();
			for (final Object obj : jsonGroups) {
				final JSONObject jsonGroup = (JSONObject) obj;
				final GroupPO group = new GroupPO();
				fillGroup(group, jsonGroup);
				group.setCategory_id(category.getId());
				groups.add(group);
				groupIds.add(String.valueOf(group.getId()));
			}
			UserCache.getInstance().cacheGroups(groups);
			category.setGroups(groupIds);
		}
	}

	/**
	 * Entries of type "category" become UserGroupCategory objects, and every other entry is a
	 * standalone group. A null array leaves all group fields of the identity unchanged.
	 */
	private void parseJoinedGroups(final UserIdentity identity, final JSONArray joinedGroupsInfo) {
		if (joinedGroupsInfo != null) {
			final List<String> joinedGroupIds = new ArrayList<String>();
			final List<UserGroupCategory> displayGroupCategories = new ArrayList<UserGroupCategory>();
			final List<String> displayGroupIds = new ArrayList<String>();
			final List<GroupPO> groups = new ArrayList<GroupPO>();
			for (final Object obj : joinedGroupsInfo) {
				final JSONObject jsonGroup = (JSONObject) obj;
				final String groupType = jsonGroup.getString("type");
				// This reduces to an exact match on "category". Null, empty or other types go to
				// the standalone branch.
				if ((groupType != null) && !"".equals(groupType) && "category".equals(groupType)) {
					final UserGroupCategory category = new UserGroupCategory();
					category.setId(jsonGroup.getIntValue("id"));
					category.setName(jsonGroup.getString("name"));
					category.setCategory_type(jsonGroup.getIntValue("category_type"));
					category.setOrder_number(jsonGroup.getIntValue("order_number"));
					category.setLimit_size(jsonGroup.getIntValue("limit_size"));
					category.setType(groupType);
					final JSONArray jsonCatGroups = jsonGroup.getJSONArray("groups");
					fillCategoryGroups(category, jsonCatGroups);
					displayGroupCategories.add(category);
					if ((category.getGroups() != null) && !category.getGroups().isEmpty()) {
						joinedGroupIds.addAll(category.getGroups());
					}
				} else {
					final GroupPO group = new GroupPO();
					fillGroup(group, jsonGroup);
					groups.add(group);
					displayGroupIds.add(String.valueOf(group.getId()));
				}
			}
			// Called even when the list is empty, which is the case when every entry was a
			// category.
			UserCache.getInstance().cacheGroups(groups);
			identity.setDisplayGroupCategories(displayGroupCategories);
			identity.setDisplayGroups(displayGroupIds);
			if ((displayGroupIds != null) && !displayGroupIds.isEmpty()) {
				// Standalone ids come after all category ids. For [group 1, category{2, 3}],
				// joined is ["2","3","1"] and display groups is ["1"].
				joinedGroupIds.addAll(displayGroupIds);
			}
			identity.setJoined_groups(joinedGroupIds);
		}
	}

	public UserIdentity parseIdentity(final Context context, final JSONObject item) {
		if (item == null) {
			return null;
		} else {
			final UserIdentity userIdentity = new UserIdentity();
			// The id is set before the group and OCU steps, because saveOcuOwners reads it.
			userIdentity.setId(item.getIntValue("id"));
			userIdentity.setName(item.getString("name"));
			userIdentity.setNetwork_id(item.getIntValue("network_id"));
			userIdentity.setNetwork_name(item.getString("network_name"));
			userIdentity.setExternal_network(item.getBooleanValue("external_network"));
			userIdentity.setAvatar_url(item.getString("avatar_url"));
			userIdentity.setAdmin(item.getBooleanValue("admin"));
			userIdentity.setType(item.getString("type"));
			// 填充已加入的群组信息
			final JSONArray joinedGroupsInfo = item.getJSONArray("joined_groups");
			// Groups are handled before OCU accounts, and both steps write to shared caches before
			// the identity is returned.
			parseJoinedGroups(userIdentity, joinedGroupsInfo);
			// 处理当前用户相关的OCU 公共账号信息
			final JSONArray ocuInfos = item.getJSONArray("ocu_infos");
			saveOcuOwners(context, userIdentity, ocuInfos);

			userIdentity.setHome_user(item.getBooleanValue("home_user"));
			userIdentity.setFollowing_feed_unseen_count(item.getIntValue("following_feed_unseen_count"));
			userIdentity.setDept_id(item.getIntValue("dept_id"));
			userIdentity.setDept_code(item.getString("dept_code"));
			userIdentity.setDept_name(item.getString("dept_name"));
			userIdentity.setArea_code(item.getString("area_code"));
			return userIdentity;
		}
	}

	public UserAccount parseAccount(final JSONObject item) {
		if (item == null) {
			return null;
		} else {
			final UserAccount userAccount = new UserAccount();
			userAccount.setAccount_id(item.getIntValue("account_id"));
			userAccount.setAccount_channel(item.getString("account_channel"));
			userAccount.setEmail(item.getString("email"));
			userAccount.setLogin_name(item.getString("login_name"));
			userAccount.setFeedback_channel(item.getString("feedback_channel"));
			return userAccount;
		}
	}

	/**
	 * Returns null when either the item or its nested "ocu_info" object is missing. Only that
	 * nested object is parsed.
	 */
	public ConversationOcuInfo parseOcuInfo(final JSONObject item) {
		ConversationOcuInfo conversationOcuInfo = null;
		if (item != null) {
			final JSONObject ocuInfo = item.getJSONObject("ocu_info");
			if (ocuInfo != null) {
				conversationOcuInfo = new ConversationOcuInfo();
				conversationOcuInfo.construct(ocuInfo);
			}
		}
		return conversationOcuInfo;
	}

	public MenuInfo parseMenuInfo(final JSONObject item) {
		if (item == null) {
			return null;
		} else {
			final MenuInfo modulePO = new MenuInfo();
			modulePO.setId(item.getIntValue("id"));
			modulePO.setName(item.getString("name"));
			// The JSON key "display_order" maps to the bean's order.
			modulePO.setOrder(item.getIntValue("display_order"));
			modulePO.setIdentifier(item.getString("identifier"));
			final JSONObject ocuInfo = item.getJSONObject("ocu_info");
			if (ocuInfo != null) {
				final ConversationOcuInfo conversationOcuInfo = new ConversationOcuInfo();
				conversationOcuInfo.construct(ocuInfo);
				// The OCU id is the parsed ocu_info's id turned into a string, and it stays unset
				// when there is no ocu_info.
				modulePO.setOcuId(String.valueOf(conversationOcuInfo.getId()));
			}
			return modulePO;
		}
	}

	public OcuMenuInfo parseOcuMenuInfo(final JSONObject item) {
		if (item == null) {
			return null;
		} else {
			final OcuMenuInfo ocuMenuInfo = new OcuMenuInfo();
			ocuMenuInfo.setId(item.getIntValue("id"));
			ocuMenuInfo.setName(item.getString("name"));
			ocuMenuInfo.setAvatar_url(item.getString("avatar_url"));
			ocuMenuInfo.setFollowed_by_current(item.getBooleanValue("followed_by_current"));
			ocuMenuInfo.setType(item.getString("type"));
			final JSONObject ocuInfo = item.getJSONObject("ocu_info");
			if (ocuInfo != null) {
				final ConversationOcuInfo conversationOcuInfo = new ConversationOcuInfo();
				conversationOcuInfo.construct(ocuInfo);
				ocuMenuInfo.setOcuId(String.valueOf(conversationOcuInfo.getId()));
			}
			return ocuMenuInfo;
		}
	}

	public WBPersonPO parsePerson(final JSONObject item) {
		if (item == null) {
			return null;
		} else {
			final WBPersonPO conversationOCUOwner = new WBPersonPO();
			// Role code 3 matches the persons built for OCU accounts in saveOcuOwners.
			conversationOCUOwner.setRole_code(3);
			conversationOCUOwner.setId(item.getIntValue("id"));
			conversationOCUOwner.setAvatar_url(item.getString("avatar_url"));
			conversationOCUOwner.setName(item.getString("name"));
			return conversationOCUOwner;
		}
	}
}
