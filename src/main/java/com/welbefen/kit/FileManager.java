/*
 * Calls the server's file endpoints to follow or unfollow a file, list files by query type, delete
 * an uploaded file and upload a new one. Each method fills a fresh RequestConfig with an HTTP
 * method, an MXInterface path (with an id inserted where the path takes one) and its form data or
 * files. It wraps the result handling in an ApiCallback that carries the caller's ToastCallBack
 * and runs it through MXHttpClientAsync. Results therefore reach the caller through the callback's
 * mCallBack, not as return values. listFiles also merges the user and group references from the
 * response into UserCache before it hands on the file list.
 */
package com.welbefen.kit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has no fields, and each call builds its own request and callback, so one instance can serve any
 * number of calls.
 */
public class FileManager {

	/**
	 * Sends an empty pair list, so the file id travels only in the path, and the response data is
	 * passed on unchanged.
	 */
	public void setFileFollowed(int fileId, boolean isFollowed,
			ToastCallBack toastCallBack) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		RequestConfig conf = new RequestConfig();
		// Unfollowing sends DELETE to the same FOLLOW_FILE path, while following uses POST.
		if (!isFollowed) {
			conf.setMethod(MXMethod.DELETE);

		} else {
			conf.setMethod(MXMethod.POST);
		}
		conf.setApiInterface(MXInterface.FOLLOW_FILE.insertParam(fileId));
		// Form data for this request goes through setNameValuePairs below; the map parameters and
		// upload files are set to null.
		conf.setParams((TreeMap<String, String>) null);
		conf.setUploadFiles(null);
		conf.setNameValuePairs(params);
		// Both outcomes go straight to mCallBack, which the anonymous ApiCallback inherits, since
		// FileManager declares no such member.
		ApiCallback callback = new ApiCallback() {
			@Override
			public void success(Object data) {
				mCallBack.success(data);
			}

			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}
		};
		// The ToastCallBack is attached before execute, so the callback holds it by the time any
		// response comes back.
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync client = new MXHttpClientAsync(callback);
		client.execute(conf);
	}

	/**
	 * 文件列表 type:FILE_FOLLOW_BY_ME, FILE_UPLOAD_BY_ME, FILE_OWN_BY_USERS
	 * FILE_GROUP, FILE_ABOUT_TOPIC 根据上面不同的type产生关联属性id
	 */
	public void listFiles(FileQueryType fileType, int groupId, int userId,
			int topicId, int page, ToastCallBack toastCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		RequestConfig conf = new RequestConfig();
		conf.setMethod(MXMethod.GET);
		// Only the id that matches the query type is used. For example, FILE_GROUP with groupId 7
		// inserts 7 into GET_GROUP_FILE_LIST and ignores userId and topicId. The two "by me" types
		// use fixed paths and ignore all three ids, and the default branch sets no API path at
		// all.
		switch (fileType) {
		case FILE_FOLLOW_BY_ME:
			conf.setApiInterface(MXInterface.GET_FOLLOWED_FILE_LIST);
			break;
		case FILE_UPLOAD_BY_ME:
			conf.setApiInterface(MXInterface.GET_UPLOADED_FILE_LIST);
			break;
		case FILE_OWN_BY_USERS: {
			conf.setApiInterface(MXInterface.GET_USER_FILE_LIST.insertParam(userId));
			break;
		}
		case FILE_GROUP: {
			conf.setApiInterface(MXInterface.GET_GROUP_FILE_LIST.insertParam(groupId));
			break;
		}
		case FILE_ABOUT_TOPIC: {
			conf.setApiInterface(MXInterface.GET_TOPIC_FILE_LIST.insertParam(topicId));
			break;
		}
		default:
			break;
		}
		// Page size is fixed at 20 and page picks which slice comes back. is_followed_by is the
		// current identity's id read from UserCache, so an account with a current identity must be
		// cached before this call.
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("is_followed_by",
				String.valueOf(UserCache.getInstance().getUserAccount()
						.getCurrentIdentity().getId())));

		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		conf.setParams((TreeMap<String, String>) null);
		conf.setUploadFiles(null);
		conf.setNameValuePairs(params);
		ApiCallback callback = new ApiCallback() {
			@Override
			public void success(Object data) {
				// The response is a map in which items holds the files, converted here to FilePO,
				// and references holds the user and group records they point to.
				List<FilePO> fRet = (ArrayList<FilePO>) new FilePO()
						.collectionConvert(((HashMap) data).get("items"),
								FilePO.class);
				JSONArray refer = (JSONArray) ((HashMap) data).get("references");
				HashMap<String, WBPersonPO> personMap = UserCache.getInstance()
						.getPersons();
				HashMap<String, GroupPO> groupMap = UserCache.getInstance()
						.getGroups();
				List<WBPersonPO> personList = new ArrayList<WBPersonPO>();
				HashMap<String, GroupPO> cacheGroupList = new HashMap<String, GroupPO>();
				// Each reference updates the cached bean with the same id, or builds a new bean
				// from the JSON when none is cached; references of any other type are skipped.
				for (JSONObject jreference : (Iterable<JSONObject>) (Iterable) refer) {
					String type = jreference.getString("type");
					if ("user".equals(type)) {
						WBPersonPO person = personMap.get(String
								.valueOf(jreference.getIntValue("id")));
						if (person != null) {
							person.updateValue(jreference);
						} else {
							WBPersonPO personPO = new WBPersonPO();
							person = (WBPersonPO) personPO
									.mapToBean(jreference);
						}
						personList.add(person);
					} else if ("group".equals(type)) {
						GroupPO group = groupMap.get(String
								.valueOf(jreference.getIntValue("id")));
						if (group != null) {
							// For a cached group only name and avatar_url are refreshed; its other
							// fields keep their cached values.
							group.setName(jreference.getString("name"));
							group.setAvatar_url(jreference
									.getString("avatar_url"));
						} else {
							GroupPO groupPO = new GroupPO();
							group = (GroupPO) groupPO.mapToBean(jreference);
						}
						// Keyed by the id as a string, so a group listed twice keeps only its last
						// entry.
						cacheGroupList.put(String.valueOf(group.getId()), group);
					}
				}
				// Non-empty batches are written back to UserCache before the file list is
				// delivered, so the caller's success handler can already look up these users and
				// groups.
				if (!personList.isEmpty()) {
					UserCache.getInstance().cachePersons(personList);
				}

				if (!cacheGroupList.isEmpty()) {
					UserCache.getInstance().cacheGroupMap(cacheGroupList);
				}
				mCallBack.success(fRet);

			}

			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync client = new MXHttpClientAsync(callback);
		client.execute(conf);
	}

	public void deleteUploadFile(int fileId, ToastCallBack toastCallBack) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		RequestConfig conf = new RequestConfig();
		conf.setMethod(MXMethod.DELETE);
		// The file id goes only into the DELETE path, and the raw response is passed on as is.
		conf.setApiInterface(MXInterface.DELETE_UPLOAD_FILE.insertParam(fileId));
		conf.setParams((TreeMap<String, String>) null);
		conf.setUploadFiles(null);
		conf.setNameValuePairs(params);
		ApiCallback callback = new ApiCallback() {

			@Override
			public void success(Object data) {
				mCallBack.success(data);
			}

			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync client = new MXHttpClientAsync(callback);
		client.execute(conf);
	}

	/**
	 * 上传文件
	 *
	 * @param filePath
	 * @param toastCallBack
	 */
	public void uploadFile(final String filePath,
			final ToastCallBack toastCallBack) {

		RequestConfig conf = new RequestConfig();
		conf.setParams((TreeMap<String, String>) null);
		conf.setMethod(MXMethod.POST);
		conf.setApiInterface(MXInterface.UPLOAD_FILE);
		List<UploadFile> files = new ArrayList<UploadFile>();
		// The single file is sent as an upload with no form pairs set.
		files.add(new UploadFile(new File(filePath)));
		conf.setUploadFiles(files);

		ApiCallback callback = new ApiCallback() {

			@Override
			public void success(Object data) {
				// Each returned FilePO becomes a token such as uploaded_file:42 for id 42, the
				// same format that uploadAttachments in MailManager produces. A null body still
				// counts as success, with null as the result.
				if (data != null) {
					List<FilePO> fRet = (ArrayList<FilePO>) new FilePO()
							.collectionConvert(data, FilePO.class);
					List<String> attached = new ArrayList<String>();

					for (FilePO file : fRet) {
						attached.add(String.format("uploaded_file:%d",
								file.getId()));
					}

					mCallBack.success(attached);
				} else {

					mCallBack.success(null);
				}
			}

			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}
		};
		callback.setViewCallBack(toastCallBack);
		MXHttpClientAsync httpClient = new MXHttpClientAsync(callback);
		httpClient.execute(conf);
	}
}
