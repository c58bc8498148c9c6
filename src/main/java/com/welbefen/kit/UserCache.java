/*
 * Keeps the signed-in user's data (account, token, persons, groups, OCU info, SSO URLs, messages,
 * drafts, mini apps) in static maps that mirror objects stored by key through MxKitUtils.
 * getInstance builds the single instance; its constructor first runs migrateAll to rewrite data
 * stored in older classes into the current bean classes, and getInstance then loads the account
 * and several maps into the static fields. Each cache method updates its map under a lock on the
 * instance and writes the whole map back, while getters load lazily from storage and fall back to
 * an empty map. clearCache deletes stored keys and nulls some fields so later getters reload them.
 */
package com.welbefen.kit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.FeedPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.MiniApp;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuMenu;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.pojo.UserToken;
import com.welbefen.pojo.WBGroupPO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;

public class UserCache {

	/**
	 * Set once by getInstance; the cache methods lock on it.
	 */
	private static UserCache instance = null;

	private static UserAccount userAccount = null;

	/**
	 * Person id as a string, such as "42", mapped to the person.
	 */
	private static HashMap<String, WBPersonPO> persons = null;

	/**
	 * Login name mapped to the person id string, kept alongside persons by cachePerson and
	 * cachePersons.
	 */
	private static HashMap<String, String> relatePersons = null;

	/**
	 * Group id as a string mapped to the group.
	 */
	private static HashMap<String, GroupPO> cachedGroups = null;

	/**
	 * Keys take the form "identity:ocuId", such as "7:15", as built by cacheOcuInfo and read by
	 * getOcuInfo.
	 */
	private static HashMap<String, ConversationOcuInfo> ocuInfos = null;

	/**
	 * Keys take the form "ssotoken:path" and map to a URL.
	 */
	private static HashMap<String, String> ocuSsoTokens = null;

	/**
	 * Held in memory only and never written to storage.
	 */
	private Object attachment = null;

	/** The conversation a share was last sent to, kept for the screen that opens it next; null for none. */
	private Conversation shareConversation = null;

	/**
	 * In-memory mail list; the mail methods hand back this same list, not a copy.
	 */
	private List<MailEntity> mails = new ArrayList<MailEntity>();

	/**
	 * Copies each field of the old identity class into the current bean; a null input gives null.
	 */
	private UserIdentity convertIdentity(com.welbefen.pojo.UserIdentity userid) {
		if (userid == null) return null;
		UserIdentity user = new UserIdentity();
		user.setAdmin(userid.isAdmin());
		user.setAvatar_url(userid.getAvatar_url());
		user.setDept_code(userid.getDept_code());
		user.setDept_id(userid.getDept_id());
		user.setDept_name(userid.getDept_name());
		user.setExternal_network(userid.isExternal_network());
		user.setFollowing_feed_unseen_count(userid.getFollowing_feed_unseen_count());
		user.setHome_user(userid.isHome_user());
		user.setId(userid.getId());
		user.setJoined_groups(userid.getJoined_groups());
		user.setName(userid.getName());
		user.setNetwork_id(userid.getNetwork_id());
		user.setNetwork_name(userid.getNetwork_name());
		user.setType(userid.getType());
		return user;
	}

	private UserCache() {
		// Migration must run before getInstance reads any stored key, so those reads see the
		// current classes.
		migrateAll();
	}

	public static UserCache getInstance() {
		Object lock = UserCache.class;
		synchronized (lock) {
			// Each getter below reads storage only when its static field is still null.
			if (instance == null) {
				Object lock2 = new Object();
				synchronized (lock2) {
					instance = new UserCache();
					userAccount = instance.loadUserAccount();
					persons = instance.getPersons();
					cachedGroups = instance.getGroups();
					relatePersons = instance.getRelatePersons();
					ocuSsoTokens = instance.getOcuSsoTokens();
				}
			}
		}
		return instance;
	}

	private UserAccount loadUserAccount() {
		return (UserAccount) MxKitUtils.readSerializable("user");
	}

	// Converts data stored with the old classes into the current bean classes
	private void migrateAll() {
		// The order matters: migrateUserAccount must rewrite "user" before migrateOcuInfos and
		// migrateIdentityOcuInfos, which load it as the new UserAccount. A step raises
		// ClassCastException when its stored entries are not in the old class; that ends the
		// sequence, and the handler then reruns only migrateGroups.
		try {
			migrateGroups();
			migratePersons();
			migrateUserAccount();
			migrateUserToken();
			migrateOcuInfos();
			migrateIdentityOcuInfos();
		}
		catch (ClassCastException e) {
			try {
				migrateGroups();
			}
			catch (ClassCastException ce) {
				ce.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	private void migratePersons() {
		// The cast to the map is unchecked, so a wrong entry class surfaces only when getValue is
		// assigned below.
		HashMap<String, com.welbefen.pojo.WBPersonPO> perpos = (HashMap<String, com.welbefen.pojo.WBPersonPO>) MxKitUtils.readSerializable("persons");
		if (perpos != null) {
			HashMap<String, WBPersonPO> nperpos = new HashMap<String, WBPersonPO>();
			Set<Entry<String, com.welbefen.pojo.WBPersonPO>> set = perpos.entrySet();
			Iterator<Entry<String, com.welbefen.pojo.WBPersonPO>> it = set.iterator();
			while (it.hasNext()) {
				Entry<String, com.welbefen.pojo.WBPersonPO> en = it.next();
				com.welbefen.pojo.WBPersonPO p = en.getValue();
				WBPersonPO np = new WBPersonPO();
				np.setAccount_id(p.getAccount_id());
				np.setApi_url(p.getApi_url());
				// The avatar is taken through getAvatar_urlForDB rather than getAvatar_url.
				np.setAvatar_url(p.getAvatar_urlForDB());
				np.setCellvoice1(p.getCellvoice1());
				np.setDept_code(p.getDept_code());
				np.setDept_id(p.getDept_id());
				np.setDept_name(p.getDept_name());
				np.setDisplay_order(p.getDisplay_order());
				np.setEmail(p.getEmail());
				np.setHidden(p.isHidden());
				np.setId(p.getId());
				np.setLogin_name(p.getLogin_name());
				np.setName(p.getName());
				np.setPinyin(p.getPinyin());
				np.setRole_code(p.getRole_code());
				np.setShort_pinyin(p.getShort_pinyin());
				np.setWeb_url(p.getWeb_url());
				nperpos.put(en.getKey(), np);
			}
			// An empty result leaves whatever is stored under "persons" unchanged.
			if (!nperpos.isEmpty()) {
				MxKitUtils.writeSerializable("persons", nperpos);
			}
		}
	}

	private void migrateUserToken() {
		// Rewritten under the same key, so the token keeps its place for getUserToken.
		UserToken token = (UserToken) MxKitUtils.readSerializable("user_token");
		if (token != null) {
			com.welbefen.kit.internal.common.bean.UserToken newToken = new com.welbefen.kit.internal.common.bean.UserToken();
			newToken.setAccess_token(token.getAccess_token());
			newToken.setExpires_in(token.getExpires_in());
			newToken.setRefresh_token(token.getRefresh_token());
			newToken.setToken_type(token.getToken_type());
			MxKitUtils.writeSerializable("user_token", newToken);
		}
	}

	private void migrateUserAccount() {
		com.welbefen.pojo.UserAccount account = (com.welbefen.pojo.UserAccount) MxKitUtils.readSerializable("user");
		if (account != null) {
			UserAccount newAccount = new UserAccount();
			newAccount.setAccount_channel(account.getAccount_channel());
			newAccount.setAccount_id(account.getAccount_id());
			// The current identity goes through convertIdentity; the network identity map is
			// passed across as it is.
			if (account.getCurrentIdentity() != null) {
				newAccount.setCurrentIdentity(convertIdentity(account.getCurrentIdentity()));
			}
			newAccount.setDirty(account.isDirty());
			newAccount.setEmail(account.getEmail());
			newAccount.setFeedback_channel(account.getFeedback_channel());
			newAccount.setLogin_name(account.getLogin_name());
			newAccount.setMainIdentityID(account.getMainIdentityID());
			newAccount.setNetworkIdentifyMap(account.getNetworkIdentifyMap());
			MxKitUtils.writeSerializable("user", newAccount);
		}
	}

	private void migrateOcuInfos() {
		// Reads the old map stored under "ocus" and writes the converted map per identity under
		// "ocus_<identityId>".
		HashMap<String, com.welbefen.db.conversation.ConversationOcuInfo> ocus = (HashMap<String, com.welbefen.db.conversation.ConversationOcuInfo>) MxKitUtils.readSerializable("ocus");
		if (ocus != null) {
			HashMap<String, ConversationOcuInfo> nocus = new HashMap<String, ConversationOcuInfo>();
			Set<Entry<String, com.welbefen.db.conversation.ConversationOcuInfo>> set = ocus.entrySet();
			Iterator<Entry<String, com.welbefen.db.conversation.ConversationOcuInfo>> it = set.iterator();
			while (it.hasNext()) {
				Entry<String, com.welbefen.db.conversation.ConversationOcuInfo> en = it.next();

				com.welbefen.db.conversation.ConversationOcuInfo oldinfo = en.getValue();
				// Null entries are dropped, and each new entry is keyed by its id rather than by
				// its old key.
				if (oldinfo != null) {
					ConversationOcuInfo nocu = new ConversationOcuInfo();
					nocu.setOcuMenus(oldinfo.getOcuMenus() == null ? null : convertMenus(oldinfo.getOcuMenus()));
					nocu.setAccount_level(oldinfo.getAccount_level());
					nocu.setAndroid_launcher(oldinfo.getAndroid_launcher());
					nocu.setAuto_subscribed(oldinfo.isAuto_subscribed());
					nocu.setId(oldinfo.getId());
					nocu.setInstall_url(oldinfo.getInstall_url());
					// The old open id becomes the new ocu id.
					nocu.setOcu_id(oldinfo.getOpen_id());
					nocu.setUrl(oldinfo.getUrl());
					nocus.put(String.valueOf(nocu.getId()), nocu);
				}

			}
			UserAccount ua = loadUserAccount();
			// With no account or no current identity, the converted map is not written anywhere.
			if (ua != null && ua.getCurrentIdentity() != null) {
				MxKitUtils.writeSerializable("ocus_" + String.valueOf(ua.getCurrentIdentity().getId()), nocus);
			}
		}
	}

	private void migrateGroups() {
		// Values are read as Object, so a map holding both old and converted groups is handled and
		// the step can run again over converted data.
		HashMap<String, Object> groups = (HashMap<String, Object>) MxKitUtils.readSerializable("groups");
		if (groups != null) {
			HashMap<String, GroupPO> ngroups = new HashMap<String, GroupPO>();
			Set<Entry<String, Object>> st = groups.entrySet();
			Iterator<Entry<String, Object>> it = st.iterator();
			while (it.hasNext()) {
				Entry<String, Object> en = it.next();
				if (en.getValue() instanceof GroupPO) {
					ngroups.put(en.getKey(), (GroupPO) en.getValue());
					continue;
				}
				WBGroupPO ogroup = (WBGroupPO) en.getValue();
				GroupPO npo = new GroupPO();
				npo.setAdmin(ogroup.isAdmin());
				npo.setApi_url(ogroup.getApi_url());
				npo.setAvatar_url(ogroup.getAvatar_url());
				npo.setCategory_id(ogroup.getCategory_id());
				npo.setCreated_at(ogroup.getCreated_at());
				npo.setDescription(ogroup.getDescription());
				npo.setFree_leave(ogroup.isFree_leave());
				npo.setFull_name(ogroup.getFull_name());
				npo.setHas_joined(ogroup.getHas_joined());
				npo.setHas_joined_by(ogroup.getHas_joined_by());
				npo.setId(ogroup.getId());
				npo.setMain(ogroup.isMain());
				npo.setMembers_count(ogroup.getMembers_count());
				npo.setName(ogroup.getName());
				npo.setNetwork(ogroup.getNetwork());
				npo.setPublic(ogroup.isPublic());
				npo.setPublic_group(ogroup.isPublic_group());
				npo.setStats(ogroup.getStats());
				npo.setType(ogroup.getType());
				npo.setUpdates_count(ogroup.getUpdates_count());
				npo.setUrl(ogroup.getUrl());
				npo.setWeb_url(ogroup.getWeb_url());
				ngroups.put(en.getKey(), npo);
			}
			// Written back even when empty.
			MxKitUtils.writeSerializable("groups", ngroups);
		}
	}

	/**
	 * Merges every identity's "ocus_<id>" map into the shared "ocus" map, keyed
	 * "identityId:ocuId". It runs from the constructor while instance is still null, which is why
	 * cacheOcuInfo picks its lock object conditionally.
	 */
	private void migrateIdentityOcuInfos() {
		UserAccount ua = loadUserAccount();
		if (ua != null) {
			Map<String, UserIdentity> ids = ua.getIdentityMap();
			if (ids != null && !ids.isEmpty()) {
				Set<Entry<String, UserIdentity>> st = ids.entrySet();
				Iterator<Entry<String, UserIdentity>> it = st.iterator();
				while (it.hasNext()) {
					Entry<String, UserIdentity> en = it.next();
					HashMap<String, ConversationOcuInfo> ocus = (HashMap<String, ConversationOcuInfo>) MxKitUtils.readSerializable("ocus_" + en.getValue().getId());
					if (ocus != null && !ocus.isEmpty()) {
						Set<Entry<String, ConversationOcuInfo>> st2 = ocus.entrySet();
						Iterator<Entry<String, ConversationOcuInfo>> it2 = st2.iterator();
						while (it2.hasNext()) {
							Entry<String, ConversationOcuInfo> en2 = it2.next();
							cacheOcuInfo(en2.getValue(), en.getValue().getId());
						}
					}
				}
			}
		}
	}

	/**
	 * Converts a menu tree recursively, keeping the order of entries; children are converted only
	 * when the old menu has a sub-menu list.
	 */
	private List<ConversationOcuMenu> convertMenus(List<com.welbefen.db.conversation.ConversationOcuMenu> ms) {
		List<ConversationOcuMenu> menus = new ArrayList<ConversationOcuMenu>();
		ConversationOcuMenu cm = null;
		for (com.welbefen.db.conversation.ConversationOcuMenu m : ms) {
			cm = new ConversationOcuMenu();
			cm.setContent(m.getContent());
			cm.setId(m.getId());
			cm.setMenu_type(m.getMenu_type());
			cm.setName(m.getName());
			if (m.getSubMenus() != null) {
				cm.setSubMenus(convertMenus(m.getSubMenus()));
			}
			menus.add(cm);
		}
		return menus;
	}

	/**
	 * Answers from the stored "apps" list when it holds entries; a missing or empty list starts an
	 * asynchronous GET whose result is stored and then passed to the callback.
	 */
	public void loadApps(final ToastCallBack mCallBack) {
		final String KEY = "apps";
		List<MiniApp> tmpObj = (List<MiniApp>) MxKitUtils.readSerializable(KEY);
		if (tmpObj == null || tmpObj.size() == 0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			RequestConfig request = new RequestConfig();
			request.setMethod(MXMethod.GET);
			request.setApiInterface(MXInterface.GET_MINI_APPS);
			request.setParams(null);
			request.setUploadFiles(null);
			request.setNameValuePairs(params);
			ApiCallback asyncCallback = new ApiCallback() {

				@Override
				public void failure(MXError error) {
					// Request errors reach the caller's callback unchanged, and nothing is stored.
					mCallBack.failure(error);
				}

				@Override
				public void success(Object data) {
					// The response is expected to be a JSON array of objects; fastjson's
					// getIntValue and getBooleanValue give 0 and false for missing keys.
					JSONArray tempArr = (JSONArray) data;
					List<MiniApp> tempObjTemp = new ArrayList<MiniApp>();
					for (int i = 0; i < tempArr.size(); i++) {
						JSONObject tempJson = (JSONObject) tempArr.get(i);
						MiniApp app = new MiniApp();
						app.setId(tempJson.getIntValue("id"));
						app.setName(tempJson.getString("name"));
						app.setText(tempJson.getString("text"));
						app.setPlugin(tempJson.getBooleanValue("plugin"));

						tempObjTemp.add(app);
					}
					// Stored before the callback, so the next call answers without a request.
					MxKitUtils.writeSerializable(KEY, (Serializable) tempObjTemp);
					mCallBack.success(tempObjTemp);
				}
			};
			asyncCallback.setViewCallBack(mCallBack);
			new MXHttpClientAsync(asyncCallback).execute(request);
		}
		else {
			mCallBack.success(tmpObj);
		}
	}

	public void cacheGroup(GroupPO group) {
		// Locks on the instance, so getInstance must have run first.
		synchronized (instance) {
			if (cachedGroups == null) {
				cachedGroups = new HashMap<String, GroupPO>();
			}
			// The key is the id as a string, so group 42 is stored under "42" and replaces any
			// earlier group with that id.
			cachedGroups.put(String.valueOf(group.getId()), group);
			MxKitUtils.writeSerializable("groups", cachedGroups);
		}
	}

	public void saveUserAccount(UserAccount user) {
		synchronized (instance) {
			// Written to storage before the static field is updated.
			MxKitUtils.writeSerializable("user", user);
			userAccount = user;
		}
	}

	public void saveUserToken(com.welbefen.kit.internal.common.bean.UserToken token) {
		synchronized (instance) {
			MxKitUtils.writeSerializable("user_token", token);
		}
	}

	public void cachePerson(WBPersonPO person) {
		synchronized (instance) {
			if (persons == null) {
				persons = new HashMap<String, WBPersonPO>();
			}
			if (relatePersons == null) {
				relatePersons = new HashMap<String, String>();
			}

			persons.put(String.valueOf(person.getId()), person);
			// The login-name index is updated and written only when a non-empty login name is
			// present; a later person with the same login name replaces the mapping.
			if (person.getLogin_name() != null && !"".equals(person.getLogin_name())) {
				relatePersons.put(person.getLogin_name(), String.valueOf(person.getId()));
				MxKitUtils.writeSerializable("relate_persons", relatePersons);
			}
			MxKitUtils.writeSerializable("persons", persons);
		}
	}

	public void saveMessageFeed(FeedPO feed) {
		MxKitUtils.writeSerializable("message_feed", feed);
	}

	public void cacheOcuInfo(ConversationOcuInfo info, int ident) {
		// Falls back to the class lock when called during construction from
		// migrateIdentityOcuInfos.
		synchronized (instance != null ? instance : UserCache.class) {
			if (ocuInfos == null) {
				// Loaded from storage first, so a new entry is added to the stored map instead of
				// replacing it.
				ocuInfos = (HashMap<String, ConversationOcuInfo>) MxKitUtils.readSerializable("ocus");
			}
			if (ocuInfos == null) {
				ocuInfos = new HashMap<String, ConversationOcuInfo>();
			}

			// With ident 7 and info id 15 the key is "7:15".
			ocuInfos.put(String.valueOf(ident) + ":" + String.valueOf(info.getId()), info);
			MxKitUtils.writeSerializable("ocus", ocuInfos);
		}
	}

	public void saveDraftMail(MailEntity draftMail) {
		MxKitUtils.writeSerializable("draft_mail", draftMail);
	}

	public void setAttachment(Object attatchment) {
		this.attachment = attatchment;
	}

	public void cacheShareConversation(Conversation conversation) {
		this.shareConversation = conversation;
	}

	public void cacheOcuSsoToken(String ssotoken, String path, String url) {
		synchronized (instance) {
			if (ocuSsoTokens == null) {
				ocuSsoTokens = new HashMap<String, String>();
			}
			// A token "abc" and path "/home" give the key "abc:/home".
			ocuSsoTokens.put(ssotoken + ":" + path, url);
			MxKitUtils.writeSerializable("ocu_ssotoken", ocuSsoTokens);
		}
	}

	public void saveMessages(String key, List<MessagePO> msgs) {
		// The list is cast to Serializable, so its implementation must be serializable for the
		// write to work.
		MxKitUtils.writeSerializable("message_" + key, (Serializable) msgs);
	}

	public void cacheGroupMap(HashMap<String, GroupPO> ggroups) {
		synchronized (instance) {
			if (cachedGroups == null) {
				cachedGroups = new HashMap<String, GroupPO>();
			}
			// A null map leaves both the memory and the stored map untouched; entries with an
			// existing id replace the old group.
			if (ggroups != null) {
				cachedGroups.putAll(ggroups);
				MxKitUtils.writeSerializable("groups", cachedGroups);
			}
		}
	}

	/**
	 * Uses the same "typeId:ocuId" key format as cacheOcuInfo, and writes the map even when the
	 * list is null or empty.
	 */
	public void cacheOcuInfoList(List<ConversationOcuInfo> ocus, int typeId) {
		synchronized (instance) {
			if (ocuInfos == null) {
				ocuInfos = (HashMap<String, ConversationOcuInfo>) MxKitUtils.readSerializable("ocus");
			}
			if (ocuInfos == null) {
				ocuInfos = new HashMap<String, ConversationOcuInfo>();
			}
			if (ocus != null && !ocus.isEmpty()) {
				for (ConversationOcuInfo o : ocus) {
					ocuInfos.put(String.valueOf(typeId) + ":" + String.valueOf(o.getId()), o);
				}
			}

			MxKitUtils.writeSerializable("ocus", ocuInfos);
		}
	}

	/**
	 * Besides returning the account, refills any static map that clearCache or an earlier failed
	 * load left null; it returns null when no account is stored.
	 */
	public UserAccount getUserAccount() {
		if (userAccount == null) {
			userAccount = instance.loadUserAccount();
		}
		if (persons == null) {
			persons = instance.getPersons();
		}
		if (cachedGroups == null) {
			cachedGroups = instance.getGroups();
		}
		if (relatePersons == null) {
			relatePersons = instance.getRelatePersons();
		}
		if (ocuInfos == null) {
			ocuInfos = instance.getOcuInfos();
		}
		return userAccount;
	}

	public com.welbefen.kit.internal.common.bean.UserToken getUserToken() {
		// Read from storage on every call; no in-memory copy of the token exists.
		com.welbefen.kit.internal.common.bean.UserToken tok = (com.welbefen.kit.internal.common.bean.UserToken) MxKitUtils.readSerializable("user_token");
		return tok;
	}

	public HashMap<String, String> getOcuSsoTokens() {
		// Loaded once, then served from memory; it never returns null.
		if (ocuSsoTokens == null) {
			ocuSsoTokens = (HashMap<String, String>) MxKitUtils.readSerializable("ocu_ssotoken");
		}
		if (ocuSsoTokens == null) {
			ocuSsoTokens = new HashMap<String, String>();
		}
		return ocuSsoTokens;
	}

	/**
	 * Never returns null: missing storage gives an empty map, which is not written until a cache
	 * method runs.
	 */
	public HashMap<String, WBPersonPO> getPersons() {
		if (persons == null) {
			persons = (HashMap<String, WBPersonPO>) MxKitUtils.readSerializable("persons");
		}
		if (persons == null) {
			persons = new HashMap<String, WBPersonPO>();
		}
		return persons;
	}

	public HashMap<String, ConversationOcuInfo> getOcuInfos() {
		if (ocuInfos == null) {
			ocuInfos = (HashMap<String, ConversationOcuInfo>) MxKitUtils.readSerializable("ocus");
		}
		if (ocuInfos == null) {
			ocuInfos = new HashMap<String, ConversationOcuInfo>();
		}

		return ocuInfos;
	}

	public HashMap<String, String> getRelatePersons() {
		if (relatePersons == null) {
			relatePersons = (HashMap<String, String>) MxKitUtils.readSerializable("relate_persons");
		}
		if (relatePersons == null) {
			relatePersons = new HashMap<String, String>();
		}
		return relatePersons;
	}

	public HashMap<String, GroupPO> getGroups() {
		if (cachedGroups == null) {
			try {
				// Only a stored object that is not a HashMap fails this cast; entry classes are
				// not checked here.
				cachedGroups = (HashMap<String, GroupPO>) MxKitUtils.readSerializable("groups");
			}
			catch (ClassCastException e) {

				// Stored groups may still be in the old format; convert them again
				try {
					// After migrating, cachedGroups is still null, so this call falls through to
					// the empty map below.
					migrateGroups();
				}
				catch (ClassCastException ce) {
					ce.printStackTrace();
				}

				e.printStackTrace();
			}

		}
		if (cachedGroups == null) {
			cachedGroups = new HashMap<String, GroupPO>();
		}
		return cachedGroups;
	}

	public FeedPO getMessageFeed() {
		return (FeedPO) MxKitUtils.readSerializable("message_feed");
	}

	public MailEntity getDraftMail() {
		return (MailEntity) MxKitUtils.readSerializable("draft_mail");
	}
	
	public void clearDraftMail() {
		// Removes only the stored draft; nothing in memory refers to it.
		MxKitUtils.deleteSerializable("draft_mail");
	}

	public Object getAttachment() {
		return this.attachment;
	}

	public void clearAttachment() {
		this.attachment = null;
	}

	public void clearMails() {
		// Clears the shared list in place, so references obtained from getMails become empty as
		// well.
		if (!mails.isEmpty()) {
			mails.clear();
		}
	}

	public List<MailEntity> getMails() {
		return mails;
	}

	public List<MailEntity> addMail(MailEntity mailEntity) {
		mails.add(mailEntity);
		return mails;
	}
	
	public List<MailEntity> insertMail(MailEntity mailEntity, int index) {
		// Indexes from 0 to the current size are accepted, so with 3 mails index 3 appends and
		// index 4 is ignored without error.
		if (index >= 0 && mails.size() >= index) {
			mails.add(index, mailEntity);
		}
		
		return mails;
	}

	public boolean removeMail(MailEntity mailEntity) {
		// Removes the first mail equal to the argument and reports whether one was found.
		return mails.remove(mailEntity);
	}

	/**
	 * Always deletes the draft, feed and apps keys. With all set, it also deletes the token,
	 * account, "message_" and SSO-token keys; otherwise it keeps the account and marks it dirty.
	 * Persons and groups stay in memory and in storage either way.
	 */
	public void clearCache(boolean all) {
		MxKitUtils.deleteSerializable("draft_mail");
		MxKitUtils.deleteSerializable("message_feed");
		MxKitUtils.deleteSerializable("apps");
		if (all) {
			MxKitUtils.deleteSerializable("user_token");
			MxKitUtils.deleteSerializable("user");
			MxKitUtils.deleteSerializable("message_");
			MxKitUtils.deleteSerializable("ocu_ssotoken");
		}
		else {
			// 只是切换帐号，设置为脏数据
			// 重新登录时，判断是否为脏数据
			UserAccount ua = loadUserAccount();
			ua.setDirty(true);
			saveUserAccount(ua);
		}
		// Nulling these fields makes the next getUserAccount, getOcuInfos or getOcuSsoTokens call
		// reload them from storage.
		userAccount = null;
		ocuInfos = null;
		ocuSsoTokens = null;
	}

	public String getOcuSsoToken(String ssotoken, String path) {
		if (ocuSsoTokens == null) {
			ocuSsoTokens = (HashMap<String, String>) MxKitUtils.readSerializable("ocu_ssotoken");
		}
		if (ocuSsoTokens == null) {
			ocuSsoTokens = new HashMap<String, String>();
		}
		String ret = null;
		// A null or empty token or path gives null without a lookup.
		if (ssotoken != null && !"".equals(ssotoken) && path != null && !"".equals(path)) ret = ocuSsoTokens.get(ssotoken + ":" + path);
		return ret;
	}

	public ConversationOcuInfo getOcuInfo(String ident, String ocuid) {
		if (ocuInfos == null) {
			ocuInfos = (HashMap<String, ConversationOcuInfo>) MxKitUtils.readSerializable("ocus");
		}
		if (ocuInfos == null) {
			ocuInfos = new HashMap<String, ConversationOcuInfo>();
		}

		// The ident string must match the decimal form used when caching, such as "7" with ocuid
		// "15" for key "7:15".
		return ocuInfos.get(ident + ":" + ocuid);
	}

	public List<MessagePO> getMessages(String messageboxId) {
		// Returns null when nothing is stored for that box.
		List<MessagePO> msgs = (List<MessagePO>) MxKitUtils.readSerializable("message_" + messageboxId);
		return msgs;
	}

	public void clearMessages(String key) {
		MxKitUtils.deleteSerializable("message_" + key);
	}

	public void cachePersons(List<WBPersonPO> persons) {
		synchronized (instance) {
			// The parameter shadows the static field, so the static map is reached through this.
			if (this.persons == null) {
				this.persons = new HashMap<String, WBPersonPO>();
			}
			if (this.relatePersons == null) {
				this.relatePersons = new HashMap<String, String>();
			}

			if (persons != null && !persons.isEmpty()) {
				for (WBPersonPO p : persons) {
					this.persons.put(String.valueOf(p.getId()), p);
					if (p.getLogin_name() != null && !"".equals(p.getLogin_name())) this.relatePersons.put(p.getLogin_name(), String.valueOf(p.getId()));
				}

			}
			// Both maps are written even when the list is null or empty.
			MxKitUtils.writeSerializable("persons", this.persons);
			MxKitUtils.writeSerializable("relate_persons", this.relatePersons);
		}
	}

	public void cacheGroups(List<GroupPO> groups) {
		synchronized (instance) {
			if (cachedGroups == null) {
				cachedGroups = new HashMap<String, GroupPO>();
			}
			if (groups != null && !groups.isEmpty()) {
				for (GroupPO g : groups) {
					cachedGroups.put(String.valueOf(g.getId()), g);
				}
			}
			// Each group replaces any cached group with the same id, and the full map is
			// rewritten.
			MxKitUtils.writeSerializable("groups", cachedGroups);
		}
	}

	public List<MailEntity> addMailsToEnd(List<MailEntity> mailList) {
		// Appends in the given order; a null list throws NullPointerException from addAll.
		mails.addAll(mailList);

		return mails;
	}

	public List<MailEntity> addMailsToStart(List<MailEntity> mailList) {
		// The new mails go before the existing ones, keeping their own order.
		mails.addAll(0, mailList);

		return mails;
	}
}
