package com.dortefen.crm.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dortefen.crm.R;

/**
 * Holds the one request queue of the app and the address of the CRM host (the string resource
 * crm_host).
 */
public final class HttpClientHolder {

	private static RequestQueue requestQueue;
	private static String host;

	private HttpClientHolder() {
	}

	/**
	 * Reads the CRM host from the resources and starts the request queue; called once by the
	 * application.
	 */
	public static synchronized void init(Context context) {
		setHost(context.getString(R.string.crm_host));
		if (requestQueue == null) {
			requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			requestQueue.start();
		}
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/** The CRM host, such as http://localhost:8080, without a trailing slash. */
	public static String getHost() {
		return host;
	}

	public static void setHost(String crmHost) {
		host = crmHost.endsWith("/") ? crmHost.substring(0, crmHost.length() - 1) : crmHost;
	}
}
