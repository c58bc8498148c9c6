/*
 * Hides the soft keyboard first, then posts TextPanelToggleTask to this thread's looper. The
 * smiley panel therefore toggles on a later pass, after the hide request, not inside this click.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TextPanelToggleClickListener implements View.OnClickListener {
	final NewMessageTextActivity activity;

	TextPanelToggleClickListener(NewMessageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		new Handler().post(new TextPanelToggleTask(this));
	}
}
