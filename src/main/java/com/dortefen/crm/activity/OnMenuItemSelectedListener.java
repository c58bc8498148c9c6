/*
 * Callback for a chosen popup menu entry; it receives the clicked view, the entry's text and its
 * id.
 */
package com.dortefen.crm.activity;

import android.view.View;

public interface OnMenuItemSelectedListener {

	public void onMenuItemSelected(View anchor, String text, int id);
	
}
