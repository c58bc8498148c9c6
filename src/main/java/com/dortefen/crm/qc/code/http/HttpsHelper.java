/*
 * Fetches the body of an HTTPS URL as one string. fetchString opens an HttpsURLConnection, issues
 * a GET, reads the response line by line, and writes the result to the error log under tag TTTT
 * before returning it.
 */
package com.dortefen.crm.qc.code.http;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public class HttpsHelper {
	Context context;

	public HttpsHelper(Context context) {
		this.context = context;
	}

	public String fetchString(String strurl) throws IOException,
			KeyManagementException, NoSuchAlgorithmException {

		URL url = new URL(strurl);

		// The cast requires an https URL; an http URL gives a connection of another type and the
		// cast throws ClassCastException.
		HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setRequestMethod("GET");
		conn.connect();

		InputStream inputStream = conn.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuffer sb = new StringBuffer();
		String line = null;
		// readLine strips line terminators and nothing is appended between lines, so a body of
		// "a\nb" comes back as "ab".
		while ((line = reader.readLine()) != null)
			sb.append(line);

		Log.e("TTTT", sb.toString());

		return sb.toString();
	}
}
