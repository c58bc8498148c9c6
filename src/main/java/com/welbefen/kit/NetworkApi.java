/*
 * Lists networks of a chosen kind and joins or leaves a network. Both methods fill a
 * RequestConfig, attach the caller's callback to an anonymous ApiCallback and run it through
 * MXHttpClientAsync. Replies are converted to ExternalNetworkPO beans.
 */
package com.welbefen.kit;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.ExternalNetworkPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.util.NetworkListType;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetworkApi {
	
	/**
	 * Every list request sends the current identity's id as has_joined_by, so UserCache must hold
	 * an account with a current identity. The type argument only picks the endpoint.
	 */
	public void getNetworks(final NetworkListType type,
			final ToastCallBack callBack) {

		UserAccount userAccount = UserCache.getInstance().getUserAccount();
		UserIdentity userIdentity = userAccount.getCurrentIdentity();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("has_joined_by", String
				.valueOf(userIdentity.getId())));
		RequestConfig config = new RequestConfig();
		config.setMethod(MXMethod.GET);

		// NETWORK_OURS, NETWORK_RELETAVE and NETWORK_MINE map to OUR_NETWORKS, RELATED_NETWORKS
		// and MY_NETWORKS respectively. Any other value sets no endpoint.
		switch (type) {
		case NETWORK_OURS: {
			config.setApiInterface(MXInterface.OUR_NETWORKS);
			break;
		}
		case NETWORK_RELETAVE: {
			config.setApiInterface(MXInterface.RELATED_NETWORKS);
			break;
		}
		case NETWORK_MINE: {
			config.setApiInterface(MXInterface.MY_NETWORKS);
			break;
		}
		default:
			break;
		}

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
				// The whole reply is treated as a list and converted as a collection into
				// ExternalNetworkPO beans.
				@SuppressWarnings("unchecked")
                ArrayList<ExternalNetworkPO> externalNetworkPOs = (ArrayList<ExternalNetworkPO>) new ExternalNetworkPO().collectionConvert((ArrayList<String>) result, ExternalNetworkPO.class); // convert
																			// to
																			// bean

				mCallBack.success(externalNetworkPOs);
			}
		};
		cb.setViewCallBack(callBack);
		new MXHttpClientAsync(cb).execute(config);

	}
	/**
	 * Join or exit network
	 *
	 * @param network_id
	 * @param isJoin
	 */

	public void joinOrLeaveNetwork(final String network_id,
			boolean isJoin, final ToastCallBack callBack) {
		
		// isJoin picks POST to join or DELETE to leave on OPERATE_NETWORKS for network_id, with no
		// form pairs.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		RequestConfig config = new RequestConfig();
		if (isJoin) {
			config.setMethod(MXMethod.POST);
		} else {
			config.setMethod(MXMethod.DELETE);
		}
		config.setApiInterface(MXInterface.OPERATE_NETWORKS
				.insertParam(network_id));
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
				@SuppressWarnings("unchecked")
                HashMap<String, JSONObject> map = (HashMap<String, JSONObject>) result;
				// The joined or left network is read from meta.network in the reply map.
				JSONObject nJo = map.get("meta");
				ExternalNetworkPO externalNetworkPO = new ExternalNetworkPO();
				externalNetworkPO = (ExternalNetworkPO) externalNetworkPO
						.mapToBean(nJo.get("network"));
				mCallBack.success(externalNetworkPO);
			}
		};
		cb.setViewCallBack(callBack);
		new MXHttpClientAsync(cb).execute(config);
	}
}
