/*
 * Cancel button: closes the rename screen without calling setResult, so the caller gets
 * RESULT_CANCELED unless a result was set earlier.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class ChangeNameCancelListener implements View.OnClickListener {
	ConversationSettingChangeNameActivity activity;

	ChangeNameCancelListener(ConversationSettingChangeNameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
