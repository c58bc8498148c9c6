/*
 * Callback delivering a selected sales name and an integer user role.
 */
package com.dortefen.crm.radar.view;

public interface ManageSelectListener {
	public void onSelect(String salesName, int userRole);
}
