/*
 * Runs as a Runnable and forces the soft keyboard open on the activity's message input.
 * SHOW_FORCED keeps the keyboard up until it is closed explicitly.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出输入框
 * */
class ShowKeyboardTask implements Runnable {

	final NewMessageTextActivity activity;

	ShowKeyboardTask(NewMessageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.messageInput, InputMethodManager.SHOW_FORCED);
	}
}
