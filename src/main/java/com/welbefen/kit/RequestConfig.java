/*
 * Holds the settings of one API request: the HTTP method, the interface and its formatted path,
 * the query parameters, the form pairs and the files to upload. It also holds a result code and a
 * cancel flag that are set while the request runs. Every member is a plain setter or getter,
 * except setApiInterface, which also takes a snapshot of the formatted path.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;

public class RequestConfig {
	private MXMethod method;
	private MXInterface apiInterface;
	/**
	 * The interface's path as formatted when it was set, so a later insertParam on the shared
	 * interface does not change this request's path.
	 */
	private String apiFace;
	/**
	 * A TreeMap keeps the parameters sorted by key.
	 */
	private TreeMap<String, String> params;
	private List<NameValuePair> nameValuePairs;
	private List<UploadFile> uploadFiles;
	/**
	 * Stays at -999 until setResultCode is called.
	 */
	private int resultCode = -999;
	private boolean cancelled = false;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setApiInterface(MXInterface apiInterface) {
		this.apiInterface = apiInterface;
		this.apiFace = apiInterface.getFormatFace();
	}

	public void setMethod(MXMethod method) {
		this.method = method;
	}

	public void setParams(TreeMap<String, String> params) {
		this.params = params;
	}

	public MXMethod getMethod() {
		return method;
	}

	public MXInterface getApiInterface() {
		return apiInterface;
	}

	public String getApiFace() {
		return apiFace;
	}

	public TreeMap<String, String> getParams() {
		return params;
	}

	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	public List<UploadFile> getUploadFiles() {
		return uploadFiles;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@SuppressWarnings("unchecked")
	public void setNameValuePairs(List<? extends NameValuePair> nameValuePairs) {
		// The unchecked cast lets a list of any NameValuePair subtype be stored; the same list
		// object is kept, not a copy.
		this.nameValuePairs = (List<NameValuePair>) nameValuePairs;
	}

	public void setUploadFiles(List<UploadFile> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}
}
