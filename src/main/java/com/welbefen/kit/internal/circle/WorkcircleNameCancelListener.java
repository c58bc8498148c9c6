/*
 * Closes the rename screen on click without setting a result.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class WorkcircleNameCancelListener implements OnClickListener {
	final WorkcircleSettingChangeNameActivity activity;

	WorkcircleNameCancelListener(WorkcircleSettingChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
