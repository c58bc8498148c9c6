package com.dortefen.crm.http;

import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;

import java.util.Map;

/**
 * The OA approval requests, sent like {@link CrmApiRequests}' to oa/... on the CRM host.
 */
public final class NetHelper {

	private NetHelper() {
	}

	public static void getApproveDetail(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		CrmApiRequests.send("oa/getApproveDetail", params, listener, errorListener);
	}

	public static void approve(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		CrmApiRequests.send("oa/approve", params, listener, errorListener);
	}

	public static void dlAccessory(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		CrmApiRequests.send("oa/dlAccessory", params, listener, errorListener);
	}

	public static void insertDelegate(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		CrmApiRequests.send("oa/insertDelegate", params, listener, errorListener);
	}

	public static void replaceDelegate(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		CrmApiRequests.send("oa/replaceDelegate", params, listener, errorListener);
	}
}
