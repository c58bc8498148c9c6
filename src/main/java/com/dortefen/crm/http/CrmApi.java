package com.dortefen.crm.http;

import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;

import java.util.Map;

/**
 * Another name for some of {@link CrmApiRequests}' requests.
 */
public final class CrmApi {

	private CrmApi() {
	}

	/** Submits a follow-up record of the 2.5 form; see CrmApiRequests.opportunityFollowUp25. */
	public static void submitFollow(Map<String, ?> params, ResponseListener<String> listener,
			ErrorListener errorListener) {
		CrmApiRequests.opportunityFollowUp25(params, listener, errorListener);
	}
}
