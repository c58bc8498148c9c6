/*
 * Handles the WebView's JavaScript dialog callbacks by building an AlertDialog on the WebView's
 * context. The pending JsResult is then answered from that dialog's buttons or its cancel
 * listener. Each handler returns true, so WebView shows no dialog of its own. Each dialog's key
 * listener returns true, which consumes every key event the dialog receives. The remaining
 * overrides only call the WebChromeClient implementation.
 */
package com.welbefen.kit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * WebChromeClient that shows JavaScript alert, confirm and prompt as native
 * dialogs which ignore key presses.
 */
public class CustomWebChromeClient extends WebChromeClient {
	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	/**
	 * The base class returns false here, so no new window is opened for the request.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// The dialog has a single button and no click listener, so it is purely informational.
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
				return true;
			}
		});
		builder.setCancelable(false);// back key does not dismiss the dialog
		AlertDialog dialog = builder.create();
		dialog.show();
		result.confirm();// the OK button has no listener, so confirm right away
		// Because the result was already confirmed above, the page's script resumes while this
		// dialog is still on screen.
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
		// The base class returns false, which leaves beforeunload to WebView's default handling.
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		// The JavaScript confirm call waits until one of these listeners answers result: confirm
		// makes it return true and cancel makes it return false.
		builder.setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}

		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});
		// Answers result when the dialog is cancelled without either button, so the waiting script
		// is not left pending.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
				return true;
			}
		});
		// 禁止响应按back键的事件
		builder.create().show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("提示").setMessage(message);
		// The field starts with the page's default value and is limited to one line. Its text at
		// the moment OK is pressed becomes the value that prompt returns.
		final EditText text = new EditText(view.getContext());
		text.setSingleLine();
		text.setText(defaultValue);
		builder.setView(text);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm(text.getText().toString());
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cancel makes JavaScript's prompt return null.
				result.cancel();
			}
		});
		// Besides the two buttons, the cancel listener answers the pending JsPromptResult when the
		// dialog is cancelled in some other way.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
				return true;
			}
		});

		builder.create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

}
