/*
 * Declares a callback interface taking a message code, sub-code and payload.
 */
package com.dortefen.crm.radar.action;

public class ActionEvent {

	public static interface OnActionEvent {
		void onActionEvent(int msg, int what, Object param);
	}
}
