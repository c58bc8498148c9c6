package com.dortefen.crm.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text fields and files of a {@link RequestSender} post, in the order they were put.
 */
public class RequestParams {

	final Map<String, String> texts = new LinkedHashMap<String, String>();
	final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String name, String value) {
		texts.put(name, value);
	}

	public void put(String name, File file) {
		files.put(name, file);
	}
}
