/*
 * Wraps the contact endpoints of the kit's HTTP layer and the local contact store. Each network
 * method fills a RequestConfig with a method, an interface and only the query pairs whose inputs
 * are set. It then attaches the caller's ToastCallBack to an ApiCallback and runs the request
 * through MXHttpClientAsync, so results arrive asynchronously through mCallBack.success or
 * mCallBack.failure. Some success handlers parse the JSON with ContactParser and also write to
 * LocalDataManager or UserCache before calling back. The other methods read or write
 * LocalDataManager directly and return at once.
 */
package com.welbefen.kit;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.ContactsDataUpdateInfo;
import com.welbefen.kit.internal.common.bean.UserDetailShow;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactApi  {

	/**
	 * Shared by every searchContacts call, so each call re-points its view callback before
	 * executing. The response is an object parsed with -999 in place of a department id.
	 */
	private ApiCallback searchCallback = new ApiCallback() {
		public void failure(MXError error) {
			mCallBack.failure(error);
		}

		public void success(Object responseData) {
			ContactParser contactParser = new ContactParser();
			mCallBack.success(contactParser.parseContactListResponse((JSONObject) responseData, -999));
		}
	};

	/**
	 * Uses an empty query, so the store is asked for everyone under dept_id rather than a filtered
	 * subset.
	 */
	public List<ContactPeople> getDeptPeople(Context context, int dept_id) {
		LocalDataManager manager = LocalDataManager.getInstance(context);
		List<ContactPeople> people = manager.searchRolePeople(dept_id, "");
		return people;
	}

	/**
	 * replace people list of dept
	 */
	public int saveDeptPeople(Context context, int dept_id, List<ContactPeople> people) {
		// Returns the count reported by LocalDataManager.replacePersonalContacts for this
		// department.
		LocalDataManager manager = LocalDataManager.getInstance(context);
		int replaceCount = manager.replacePersonalContacts(people, dept_id);
		return replaceCount;
	}

	/**
	 * 請求需要提示的人（自動補全）
	 */
	public void autocompleteContacts(int groupId, int userId, int page, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Each filter is sent only when positive, so 0 or a negative id leaves it out of the query
		// entirely.
		if (groupId > 0) {
			params.add(new BasicNameValuePair("g", String.valueOf(groupId)));
		}

		if (userId > 0) {
			// The user id goes into a "user:" prefixed value, e.g. userId 42 becomes
			// models=user:42.
			params.add(new BasicNameValuePair("models", "user:" + String.valueOf(userId)));
		}

		if (page > 0) {
			params.add(new BasicNameValuePair("page", String.valueOf(page)));
		}

		// Only the name-value pairs carry data; the params map and upload files are cleared.
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(params);
		requestConfig.setApiInterface(MXInterface.CONTACT_AUTOCOMPLETE);

		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object responseData) {
				ContactParser contactParser = new ContactParser();
				// This endpoint answers with a bare JSON array, so parseContactList is used rather
				// than the object-based parseContactListResponse.
				mCallBack.success(contactParser.parseContactList((JSONArray) responseData, -999));
			}
		};

		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Fetches one page of at most 20 entries under parent_id; the last department and user ids are
	 * sent only when positive.
	 */
	public void listContacts(int lastDeptId, int lastUserId, final int parent_id, boolean isAllDept, final ToastCallBack callBack) {

		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (lastDeptId > 0) {
			params.add(new BasicNameValuePair("last_dept_id", String.valueOf(lastDeptId)));
		}

		if (lastUserId > 0) {
			params.add(new BasicNameValuePair("last_user_id", String.valueOf(lastUserId)));
		}

		if (parent_id > 0) {
			params.add(new BasicNameValuePair("parent_id", String.valueOf(parent_id)));
		}

		params.add(new BasicNameValuePair("limit", "20"));

		// Sent as the text "true" or "false".
		params.add(new BasicNameValuePair("all_dept", String.valueOf(isAllDept)));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(params);
		requestConfig.setApiInterface(MXInterface.CONTACT_LIST);

		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			public void success(Object responseData) {
				ContactParser contactParser = new ContactParser();
				// parent_id is final so this callback can pass it to the parser, tagging the
				// parsed entries with the requested parent.
				mCallBack.success(contactParser.parseContactListResponse((JSONObject) responseData, parent_id));
			}
		};
		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Fetches one person's details, stores the merged result locally and caches a summary before
	 * handing it to the caller.
	 */
	public void getPersonalInfo(int role_id, final int role_code, final ToastCallBack callBack) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		// Both ids become part of the interface path via insertParam instead of query pairs, which
		// is why the pair list stays empty.
		requestConfig.setApiInterface(MXInterface.GET_PERSONAL_INFO.insertParam(String.valueOf(role_id), String.valueOf(role_code)));
		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(nameValuePairs);
		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			public void success(Object responseData) {
				WBPersonExtension person_extension = new WBPersonExtension();

				// The top-level response is mapped first; the nested user_info is mapped
				// separately and merged into it below.
				person_extension = (WBPersonExtension) person_extension.mapToBean(responseData);

				String email = null;

				Object user_info = ((HashMap) responseData).get("user_info");
				WBPersonExtension detail_user_info = new WBPersonExtension();
				detail_user_info = (WBPersonExtension) detail_user_info.mapToBean(user_info);
				// Assumes user_info and its account_info object are present; if either is missing,
				// get on null throws NullPointerException before any local write.
				JSONObject user_info_json = (JSONObject) user_info;
				JSONObject account_info = (JSONObject) user_info_json.get("account_info");
				email = (String) account_info.get("email");
				person_extension.merge(detail_user_info);
				person_extension.setEmail(email);
				List<UserDetailShow> user_detail_showList = (List<UserDetailShow>) new UserDetailShow()
						.collectionConvert(((HashMap<String, Object>) responseData).get("user_show"), UserDetailShow.class);
				person_extension.setUserShow(user_detail_showList);
				person_extension.convertCallphones();
				// The local store is updated before the cache and the callback, so listeners that
				// re-read it see the new data.
				LocalDataManager.getInstance(mContext).updatePersonalContactExtension(person_extension);

				// 将用户信息放入缓存中
				// 取 role_code,id,avatar_url,name,email,login_name
				WBPersonPO personCache = new WBPersonPO();
				// Only these six fields are copied into the cached WBPersonPO; the email comes
				// from account_info, not from the merged bean.
				personCache.setRole_code(person_extension.getRole_code());
				personCache.setId(person_extension.getId());
				personCache.setAvatar_url(person_extension.getAvatar_urlForDB());
				personCache.setName(person_extension.getName());
				personCache.setEmail(email);
				personCache.setLogin_name(person_extension.getLogin_name());
				UserCache.getInstance().cachePerson(personCache);
				mCallBack.success(person_extension);
			}
		};
		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Same endpoint as autocompleteContacts, but with a free-text query q in place of a page
	 * number; q is skipped when null or empty.
	 */
	public void autocompleteContactsByQuery(int g, int models, String q, final ToastCallBack callBack) {

		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (g > 0) {
			params.add(new BasicNameValuePair("g", String.valueOf(g)));
		}

		if (models > 0) {
			params.add(new BasicNameValuePair("models", "user:" + String.valueOf(models)));
		}

		if (q != null && !"".equals(q)) {
			params.add(new BasicNameValuePair("q", q));
		}

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(params);
		requestConfig.setApiInterface(MXInterface.CONTACT_AUTOCOMPLETE);

		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			public void success(Object responseData) {
				ContactParser contactParser = new ContactParser();
				mCallBack.success(contactParser.parseContactList((JSONArray) responseData, -999));
			}
		};

		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);

	}

	/**
	 * Pulls contact updates for dept_id, writes them into the local store and removes any ids the
	 * server lists as deleted.
	 */
	public void syncPersonalContacts(final int dept_id, List<String> updateUserIds, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);

		requestConfig.setApiInterface(MXInterface.SYNC_PERSONAL_CONTACT_FROM_SERVER);
		// With no ids no query pairs are set, so the request carries no user_ids filter.
		if (updateUserIds == null || updateUserIds.isEmpty()) {
			requestConfig.setNameValuePairs(null);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			StringBuffer sb = new StringBuffer();
			// Joins the ids with commas and drops the trailing one, e.g. ["3","7"] builds "3,7,"
			// and ends as "3,7". The list is non-empty here, so at least one comma is always
			// present.
			for (int i = 0; i < updateUserIds.size(); i++) {
				sb.append((updateUserIds.get(i)) + ",");
			}
			String updateAll = sb.toString();
			int a = updateAll.indexOf(",");
			if (a != -1) {
				updateAll = updateAll.substring(0, updateAll.length() - 1);
			}
			params.add(new BasicNameValuePair("user_ids", updateAll));

			requestConfig.setNameValuePairs(params);
		}

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			public void success(Object responseData) {
				// A null body is reported as a null success without touching the store.
				if (responseData == null) {
					mCallBack.success(null);
				} else {
					final JSONObject joResult = (JSONObject) responseData;
					JSONArray jaItems = joResult.getJSONArray("items");

					ContactParser personalContactParser = new ContactParser();

					List<IContact> contacts = null;
					contacts = personalContactParser.parseContactList(jaItems, -999);

					// 解析 contacts 数据然后需要将此数据存储到 联系人 数据库
					LocalDataManager manager = LocalDataManager.getInstance(mContext);

					if (contacts != null && !contacts.isEmpty()) {
						List<ContactPeople> people = new ArrayList<ContactPeople>();
						for (IContact contact : contacts) {
							// Every parsed item is cast to ContactPeople, so the items array is
							// expected to hold only people; a department entry would throw
							// ClassCastException.
							people.add((ContactPeople) contact);
						}
						// Replacement runs before the deletions below, so an id that appears both
						// in items and in deleted_ids ends up removed.
						manager.replacePersonalContacts(people, dept_id);

					}

					// Remove the people listed in meta.deleted_ids from this department
					JSONObject jsonObject = joResult.getJSONObject("meta");
					if (jsonObject != null) {

						JSONArray deletedIds = jsonObject.getJSONArray("deleted_ids");
						if (deletedIds != null && !deletedIds.isEmpty()) {
							List<ContactPeople> deletedPeople = new ArrayList<ContactPeople>();
							for (int i = 0; i < deletedIds.size(); i++) {
								// Each deleted id must be numeric text; anything else makes
								// Integer.parseInt throw NumberFormatException.
								String id = deletedIds.getString(i);
								// Only the person id is set on these placeholder entries, which is
								// what deletePersonalContacts receives for this department.
								ContactPeople people = new ContactPeople(IContact.ContactType.PEOPLE);
								people.setPerson_id(Integer.parseInt(id));
								deletedPeople.add(people);
							}
							manager.deletePersonalContacts(deletedPeople, dept_id);
						}

					}
					// The caller gets the parsed list, which can be null or empty when the server
					// sent no items.
					mCallBack.success(contacts);

				}
			}
		};

		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Searches the server with a limit of 50 per request, optionally scoped to from_dept_id when
	 * it is positive.
	 */
	public void searchContacts(String q, int from_dept_id, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (q != null && !"".equals(q)) {
			params.add(new BasicNameValuePair("q", q));
		}

		if (from_dept_id > 0) {
			params.add(new BasicNameValuePair("from_dept_id", String.valueOf(from_dept_id)));
		}

		params.add(new BasicNameValuePair("limit", "50"));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(params);
		requestConfig.setApiInterface(MXInterface.CONTACT_SEARCH);

		// The shared searchCallback field is reused here instead of a fresh ApiCallback per call.
		searchCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(searchCallback).execute(requestConfig);

	}

	// searchAllCallback
	private ApiCallback searchAllCallback = new ApiCallback() {
		public void failure(MXError error) {
			mCallBack.failure(error);
		}

		public void success(Object responseData) {
			ContactParser contactParser = new ContactParser();
			mCallBack.success(contactParser.parseContactListResponse((JSONObject) responseData, -999));
		}
	};

	/**
	 * Asks the server for contact database file info; the version is sent only when non-null so
	 * the server can compare against it.
	 */
	public void checkContactsUpdate(String version, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		requestConfig.setApiInterface(MXInterface.SQLITE_CONTACTS);
		if (version != null) {
			params.add(new BasicNameValuePair("contacts_version", version));
		}

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(params);
		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			public void success(Object responseData) {
				System.out.println("obj:" + responseData);
				JSONObject fileInfoObj = (JSONObject) responseData;

				// A null body yields a null success; otherwise the fields are copied into
				// ContactsDataUpdateInfo. fastjson's getIntValue and getLongValue return 0 for
				// absent keys.
				if (fileInfoObj == null) {
					mCallBack.success(null);
				} else {
					ContactsDataUpdateInfo updateInfo = new ContactsDataUpdateInfo();
					updateInfo.setNetwork_id(fileInfoObj.getIntValue("network_id"));
					updateInfo.setFile_url(fileInfoObj.getString("file_url"));
					updateInfo.setVersion(fileInfoObj.getString("version"));
					updateInfo.setMd5(fileInfoObj.getString("md5"));
					updateInfo.setFile_size(fileInfoObj.getLongValue("file_size"));
					mCallBack.success(updateInfo);
				}

			}
		};
		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Sends a POST when isPost is true and a DELETE otherwise, with people_id in the path. The raw
	 * response is passed straight to the caller.
	 */
	public void syncPersonalContact(boolean isPost, int people_id, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		if (isPost) {
			requestConfig.setMethod(MXMethod.POST);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The POST gets an empty pair list; the DELETE branch sets none.
			requestConfig.setNameValuePairs(params);
		} else {
			requestConfig.setMethod(MXMethod.DELETE);
		}

		requestConfig.setApiInterface(MXInterface.SYNC_PERSONAL_CONTACT_TO_SERVER.insertParam(people_id));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object responseData) {
				mCallBack.success(responseData);
			}
		};

		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Always POSTs with people_id in the path. dept_id is not sent; it only selects which local
	 * department the returned people are written into.
	 */
	public void syncPersonalContactDept(final int dept_id, int people_id, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.POST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		requestConfig.setNameValuePairs(params);

		requestConfig.setApiInterface(MXInterface.SYNC_PERSONAL_CONTACT_DEPT_TO_SERVER.insertParam(people_id));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);

		ApiCallback apiCallback = new ApiCallback() {

			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object responseData) {
				if (responseData == null) {
					mCallBack.success(null);

				} else {
					// This endpoint's body is a JSON array rather than an object with items.
					final JSONArray joResult = (JSONArray) responseData;

					ContactParser personalContactParser = new ContactParser();

					List<IContact> contacts = null;
					contacts = personalContactParser.parseContactList(joResult, -999);

					// 解析 contacts 数据然后需要将此数据存储到 联系人 数据库
					LocalDataManager manager = LocalDataManager.getInstance(mContext);
					if (contacts != null && !contacts.isEmpty()) {
						List<ContactPeople> people = new ArrayList<ContactPeople>();
						for (IContact contact : contacts) {
							people.add((ContactPeople) contact);
						}
						if (!people.isEmpty()) {
							// These people are first deleted from dept_id and then written back
							// with replacePersonalContacts.
							manager.deletePersonalContacts(people, dept_id);

							manager.replacePersonalContacts(people, dept_id);
						}
					}

					mCallBack.success(contacts);

				}
			}
		};

		apiCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(apiCallback).execute(requestConfig);
	}

	/**
	 * Like searchContacts without a department scope, limited to 50 results.
	 */
	public void searchAllContacts(String q, final ToastCallBack callBack) {
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setMethod(MXMethod.GET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (q != null && !"".equals(q)) {
			params.add(new BasicNameValuePair("q", q));
		}

		params.add(new BasicNameValuePair("limit", "50"));

		requestConfig.setParams(null);
		requestConfig.setUploadFiles(null);
		requestConfig.setNameValuePairs(params);
		requestConfig.setApiInterface(MXInterface.CONTACT_SEARCH);

		searchAllCallback.setViewCallBack(callBack);
		new MXHttpClientAsync(searchAllCallback).execute(requestConfig);

	}

	/**
	 * Filters the given contacts in memory: people whose name, pinyin, short pinyin or phone
	 * numbers contain the text, and departments whose name or pinyin contain it, ignoring case;
	 * other entries are left out.
	 */
	public List<IContact> performSearch(String q, List<IContact> contacts) {
		List<IContact> result = new ArrayList<IContact>();
		// The query is trimmed and lower-cased, e.g. " Li " becomes "li". A null or blank query
		// gives an empty key, which matches every person or department with at least one non-null
		// field.
		String key = q == null ? "" : q.trim().toLowerCase();
		for (IContact contact : contacts) {
			String[] fields;
			// Department matching also checks the short name, and person matching covers both
			// mobile fields.
			if (contact instanceof ContactPeople) {
				ContactPeople people = (ContactPeople) contact;
				fields = new String[] { people.getPerson_name(), people.getPinyin(), people.getShort_pinyin(),
						people.getMobile_number(), people.getPreferred_mobile() };
			} else if (contact instanceof ContactDepartment) {
				ContactDepartment department = (ContactDepartment) contact;
				fields = new String[] { department.getFull_name(), department.getShort_name(),
						department.getFull_pinyin(), department.getShort_pinyin() };
			} else {
				// Entries that are neither people nor departments are skipped and never appear in
				// the result.
				continue;
			}
			for (String field : fields) {
				if (field != null && field.toLowerCase().contains(key)) {
					result.add(contact);
					// The break stops after the first matching field, so each contact is added at
					// most once and keeps its input order.
					break;
				}
			}
		}
		return result;
	}

	// 获取本地通讯录个数
	public int getContactCount(Context context, int last_dept_id, int last_user_id) {

		LocalDataManager manager = LocalDataManager.getInstance(context);
		// Counts the stored rows for these two ids; replacePersonalContacts keeps at most one.
		int count = manager.hasPersonalContact(last_dept_id, last_user_id) ? 1 : 0;

		return count;
	}

	/*
	 * 取得本地通讯录（list）
	 */
	public List<ContactPeople> searchLocalContacts(Context context, int parent_id, String q) {
		// Filters the stored people under parent_id with q.
		List<ContactPeople> searchRolePeople = LocalDataManager.getInstance(context).searchRolePeople(parent_id, q);
		return searchRolePeople;
	}

	// 判断改联系人是否存在本部门
	public boolean isPeopleInDept(Context context, int parent_id, int person_id) {
		boolean result = false;
		LocalDataManager manager = LocalDataManager.getInstance(context);
		// Returns hasPersonalContact's answer for this department and person id.
		result = manager.hasPersonalContact(parent_id, person_id);
		return result;
	}
}
