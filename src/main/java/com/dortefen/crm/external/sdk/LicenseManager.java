package com.dortefen.crm.external.sdk;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;

/**
 * Where the business card scanner app can be downloaded: a page on the app's own host.
 */
public class LicenseManager {

	public static String getLicense() {
		return MisApplication.getInstance().getString(R.string.client_conf_http_host) + "/download/cardscanner";
	}
}
