/*
 * Registers the device for push notifications, fetches unread counts, accepts or rejects pending
 * requests and clears unread messages. Each method builds a RequestConfig, attaches the caller's
 * callback to an anonymous ApiCallback and runs it through MXHttpClientAsync. Only getUnreadCount
 * does more than forward the reply: it copies per-network counts onto the joined networks of the
 * account held in UserCache.
 */
package com.welbefen.kit;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.welbefen.kit.internal.common.bean.WBUnreadNetworkNotfiPO;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationApi {
	/**
	 * Register push notifications
	 * 
	 * @param deviceUuid
	 * @param apnToken
	 * @param device_sn
	 * @param os_version
	 * @param fingerprint
	 * @param deviceName
	 * @param client_version
	 * @param callBack
	 */
	public void registerNotification(String deviceUuid, String apnToken,
			String device_sn, String os_version, String fingerprint,
			String deviceName, String client_version, final ToastCallBack callBack) {

		RequestConfig config = new RequestConfig();
		config.setParams((TreeMap<String, String>) null);
		config.setUploadFiles(null);
		config.setMethod(MXMethod.POST);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Device details are sent as form pairs under the server's field names. For example,
		// apnToken goes as apn_token and os_version as device_os_version. The reply is passed on
		// unchanged.
		nvps.add(new BasicNameValuePair("apn_token", apnToken));
		nvps.add(new BasicNameValuePair("device_uuid", deviceUuid));
		nvps.add(new BasicNameValuePair("device_sn", device_sn));
		nvps.add(new BasicNameValuePair("device_os_version", os_version));
		nvps.add(new BasicNameValuePair("device_fingerprint", fingerprint));
		nvps.add(new BasicNameValuePair("device_name", deviceName));
		nvps.add(new BasicNameValuePair("client_version", client_version));

		config.setNameValuePairs(nvps);

		config.setApiInterface(MXInterface.REGIST_NOTIFICATION);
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

	public void getUnreadCount(final ToastCallBack callBack) {

		RequestConfig config = new RequestConfig();
		config.setParams((TreeMap<String, String>) null);
		config.setUploadFiles(null);
		config.setMethod(MXMethod.GET);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		config.setNameValuePairs(nvps);
		config.setApiInterface(MXInterface.GET_UNREAD_COUNT);
		ApiCallback cb = new ApiCallback() {

			@Override
			public void failure(MXError error) {
				mCallBack.failure(error);
			}

			@Override
			public void success(Object result) {
				// The reply is converted to one WBUnreadNetworkNotfiPO per entry, and the entries
				// are then indexed by their id string so each joined network needs only one
				// lookup.
				ArrayList<WBUnreadNetworkNotfiPO> unreadNetworkNotfiPOs = (ArrayList<WBUnreadNetworkNotfiPO>) new WBUnreadNetworkNotfiPO()
						.collectionConvert(result,
								WBUnreadNetworkNotfiPO.class);
				// When two entries share an id, the later one wins, because put replaces the
				// earlier entry.
				HashMap<String, WBUnreadNetworkNotfiPO> map = new HashMap<String, WBUnreadNetworkNotfiPO>();
				for (WBUnreadNetworkNotfiPO wbUnreadNetworkNotfiPO : unreadNetworkNotfiPOs) {
					map.put(String.valueOf(wbUnreadNetworkNotfiPO.getId()),
							wbUnreadNetworkNotfiPO);
				}
				UserAccount userAccount = UserCache.getInstance()
						.getUserAccount();
				List<WBNetworkPO> networkPOs = userAccount
						.getJoined_networks();
				// Counts are written directly onto the WBNetworkPO objects in the cached account's
				// joined networks. For example, an entry with id 7 updates joined network 7, while
				// a joined network with no matching entry keeps its previous counts.
				for (WBNetworkPO wbNetworkPO : networkPOs) {
					WBUnreadNetworkNotfiPO unreadNetworkNotfiPO = map
							.get(String.valueOf(wbNetworkPO.getId()));
					if (unreadNetworkNotfiPO != null) {
						wbNetworkPO
								.setUnseen_notification_count(unreadNetworkNotfiPO
										.getUnseen_notification_count());
						wbNetworkPO
								.setUnseen_private_messages_count(unreadNetworkNotfiPO
										.getUnseen_private_messages_count());
						wbNetworkPO
								.setPending_requests_count(unreadNetworkNotfiPO
										.getPending_requests_count());
						// The following feed count is taken from the entry's
						// following_feed_unseen_count.
						wbNetworkPO
								.setFollowing_feed_count(unreadNetworkNotfiPO
										.getFollowing_feed_unseen_count());
					}
				}

				// The caller receives the converted list of unread entries, not the updated
				// networks.
				mCallBack.success(unreadNetworkNotfiPOs);
			}
		};
		cb.setViewCallBack(callBack);
		new MXHttpClientAsync(cb).execute(config);
	}

	/**
	 * POSTs to APPLY_REQUEST for request_id with no form pairs and forwards the reply.
	 * rejectRequest below does the same against REJECT_REQUEST.
	 */
	public void applyRequest(int request_id, final ToastCallBack callBack) {

		RequestConfig config = new RequestConfig();
		config.setParams((TreeMap<String, String>) null);
		config.setUploadFiles(null);
		config.setMethod(MXMethod.POST);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		config.setNameValuePairs(nvps);

		config.setApiInterface(MXInterface.APPLY_REQUEST
				.insertParam(request_id));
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

	public void rejectRequest(int request_id, final ToastCallBack callBack) {

		RequestConfig config = new RequestConfig();
		config.setParams((TreeMap<String, String>) null);
		config.setUploadFiles(null);
		config.setMethod(MXMethod.POST);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		config.setNameValuePairs(nvps);

		config.setApiInterface(MXInterface.REJECT_REQUEST
				.insertParam(request_id));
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

	public void clearUnreadMessage(int messageId, int feedId,
			final ToastCallBack callBack) {

		RequestConfig config = new RequestConfig();
		config.setParams((TreeMap<String, String>) null);
		config.setUploadFiles(null);
		config.setMethod(MXMethod.POST);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// message_id and feed_id are sent as the decimal strings of the two ints.
		nvps.add(new BasicNameValuePair("message_id", String.valueOf(messageId)));
		nvps.add(new BasicNameValuePair("feed_id", String.valueOf(feedId)));

		config.setNameValuePairs(nvps);

		config.setApiInterface(MXInterface.CLEAR_UNREAD_MESSAGE);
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
}
