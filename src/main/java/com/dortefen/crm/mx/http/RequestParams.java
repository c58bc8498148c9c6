/*
 * Mutable holder for one request's verb, target interface, form parameters and headers.
 * ClientHttpClient reads all four fields: params become the GET query string or the POST/PUT form
 * body, and headers are added in key order.
 */
package com.dortefen.crm.mx.http;

import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;

public class RequestParams {
	private HttpMethod method;
	private Interface apiInterface;
	private List<NameValuePair> params;
	private TreeMap<String, String> headers;

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void setApiInterface(Interface apiInterface) {
		this.apiInterface = apiInterface;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public void setHeaders(TreeMap<String, String> headers) {
		this.headers = headers;
	}

	public Interface getApiInterface() {
		return this.apiInterface;
	}

	public TreeMap<String, String> getHeaders() {
		return headers;
	}

	public List<NameValuePair> getParams() {
		return params;
	}
}
