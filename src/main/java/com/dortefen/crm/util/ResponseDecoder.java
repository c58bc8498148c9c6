package com.dortefen.crm.util;

import com.dortefen.crm.MisApplication;

/**
 * Encodes request keys and decodes encoded server replies with the app key (AES, Base64), as
 * AccessControlUtil does.
 */
public class ResponseDecoder {

	public static String decode(String text) throws Exception {
		return AccessControlUtil.decrypt(MisApplication.getInstance().getAppKey(), text);
	}

	public static String encode(String text) throws Exception {
		return AccessControlUtil.encrypt(MisApplication.getInstance().getAppKey(), text);
	}
}
