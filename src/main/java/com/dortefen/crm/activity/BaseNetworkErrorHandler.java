/*
 * Turns a request exception into a user message. Each recognised exception type maps to its own
 * toast or dialog runnable, which is posted to the supplied Handler so the UI work runs on that
 * handler's thread. Whatever the type, any loading dialog that is still showing is then dismissed.
 */
package com.dortefen.crm.activity;

import android.os.Handler;

import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.exception.ExceptionHandler;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.conn.ConnectTimeoutException;

public class BaseNetworkErrorHandler implements ExceptionHandler {

	final BaseActivity activity;
	/**
	 * Its looper runs every posted message runnable; the caller chooses which thread that is.
	 */
	private Handler handler;

	public BaseNetworkErrorHandler(BaseActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void handleException(Exception error) {
		// Only the first matching branch posts. ConnectTimeoutException and SocketException are
		// both IOException subclasses, so they must be tested before IOException or they would get
		// the generic transfer message.
		if (error instanceof ConnectTimeoutException) {
			handler.post(new ConnectTimeoutToastRunnable(this));
		} else if (error instanceof SocketException) {
			handler.post(new SocketErrorToastRunnable(this));
		} else if (error instanceof IOException) {
			handler.post(new IoErrorToastRunnable(this));
		} else if (error instanceof NoConnectionError) {
			handler.post(new NoConnectionToastRunnable(this));
		} else if (error instanceof TimeoutError) {
			handler.post(new TimeoutToastRunnable(this));
		} else if (error instanceof ServerError) {
			handler.post(new ServerErrorToastRunnable(this));
		} else if (error instanceof ParseError) {
			handler.post(new ParseErrorToastRunnable(this));
		} else if (error instanceof NetworkError) {
			handler.post(new NetworkErrorToastRunnable(this));
		} else if (error instanceof BusinessError) {
			// The original exception is handed over because the dialog content is read from its
			// message.
			handler.post(new BusinessErrorRunnable(this, error));
		}
		// An exception that matches no branch posts nothing, but this dismissal still runs,
		// directly on the calling thread rather than through the handler.
		if (null != activity.mLoadingDialog
				&& activity.mLoadingDialog.isShowing()) {
			activity.mLoadingDialog.dismiss();
		}
	}

}
