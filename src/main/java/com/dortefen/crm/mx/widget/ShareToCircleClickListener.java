/*
 * Handles a click by asking the kit's circle manager to share to a circle from the menu's Activity
 * context, then dismisses the pop menu.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.view.View;

import com.welbefen.kit.MXUIEngine;

class ShareToCircleClickListener implements View.OnClickListener {


    final SystemMainTopRightPopMenu menu;

    ShareToCircleClickListener(SystemMainTopRightPopMenu menu) {
		this.menu = menu;
	}

    @Override
	public void onClick(View view) {
		MXUIEngine.getInstance().getCircleManager().shareToCircle((Activity) menu.context);
		menu.dismiss();
    }
}
