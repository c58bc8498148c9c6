/*
 * Abstract callback for a request: subclasses implement success, which receives the result object,
 * and failure, which receives an MXError. It also carries a context and progress dialog settings:
 * a title, a text and a flag for showing it. The shorter constructors leave these null or false.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;

public abstract class DialogCallback {

	protected Context mContext = null;

	protected String dialogTitle;

	protected String dialogContent;

	protected boolean isShowProgressDialog;

	public DialogCallback() {

	}

	public DialogCallback(Context context) {
		this.mContext = context;
	}

	public DialogCallback(Context context, boolean isShowProgressDialog,
			String title, String content) {
		this.mContext = context;
		this.dialogContent = content;
		this.dialogTitle = title;
		this.isShowProgressDialog = isShowProgressDialog;
	}

	public abstract void success(Object object);

	public abstract void failure(MXError mxError);

	public Context getContext() {
		return mContext;
	}

	public String getDialogContent() {
		return dialogContent;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public boolean isShowProgressDialog() {
		return isShowProgressDialog;
	}

}
