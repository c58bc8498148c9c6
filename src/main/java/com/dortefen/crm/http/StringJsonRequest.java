package com.dortefen.crm.http;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose parameters go as a form and whose reply is JSON text: a reply whose res_code is
 * not "0" reaches the error listener as a {@link BusinessError}, any other reply the listener as
 * text.
 */
public class StringJsonRequest extends Request<String> {

	private final Map<String, ?> params;
	private final ResponseListener<String> listener;
	private final ErrorListener errorListener;

	/**
	 * @param method Volley's method number (1 is POST)
	 */
	public StringJsonRequest(int method, String url, Map<String, ?> params,
			ResponseListener<String> listener, ErrorListener errorListener) {
		super(method, url, null);
		this.params = params;
		this.listener = listener;
		this.errorListener = errorListener;
		setShouldCache(false);
	}

	/** Parameters without a value are left out. */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> form = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, ?> param : params.entrySet()) {
				if (param.getValue() != null) {
					form.put(param.getKey(), String.valueOf(param.getValue()));
				}
			}
		}
		return form;
	}

	@Override
	protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return com.android.volley.Response.success(text, null);
		} catch (UnsupportedEncodingException e) {
			return com.android.volley.Response.error(new com.android.volley.ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String reply) {
		VolleyError error = checkReply(reply);
		if (error != null) {
			errorListener.onErrorResponse(error);
		} else {
			listener.onResponse(reply);
		}
	}

	@Override
	public void deliverError(com.android.volley.VolleyError error) {
		errorListener.onErrorResponse(toAppError(error));
	}

	/**
	 * A reply without res_code counts as success, as in BaseNetTask.isSuccess; with it, only "0"
	 * does. Returns null on success.
	 */
	static VolleyError checkReply(String reply) {
		if (!reply.contains("res_code")) {
			return null;
		}
		try {
			return "0".equals(JSON.parseObject(reply).getString("res_code")) ? null : new BusinessError(reply);
		} catch (RuntimeException e) {
			return new ParseError(e);
		}
	}

	/** Turns Volley's error into the app's error of the same kind. */
	static VolleyError toAppError(com.android.volley.VolleyError error) {
		if (error instanceof com.android.volley.TimeoutError) {
			return new TimeoutError(error);
		} else if (error instanceof com.android.volley.NoConnectionError) {
			return new NoConnectionError(error);
		} else if (error instanceof com.android.volley.ParseError) {
			return new ParseError(error);
		} else if (error.networkResponse != null) {
			return new ServerError(error.networkResponse.statusCode);
		} else if (error instanceof com.android.volley.NetworkError) {
			return new NetworkError(error);
		}
		return new VolleyError(error.getMessage(), error);
	}
}
