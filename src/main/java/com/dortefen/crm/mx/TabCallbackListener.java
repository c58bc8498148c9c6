/*
 * Implements WidgetMarker for ClientTabActivity, holding only the activity reference and adding no
 * methods of its own.
 */
package com.dortefen.crm.mx;

import com.dortefen.crm.mx.widget.WidgetMarker;

class TabCallbackListener implements WidgetMarker {
	final ClientTabActivity activity;

	TabCallbackListener(ClientTabActivity activity) {
		this.activity = activity;
	}
}
