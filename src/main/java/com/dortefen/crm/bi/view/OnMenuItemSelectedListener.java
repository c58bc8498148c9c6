/*
 * Callback for a tapped menu item, given its view and index.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

/**
 * 圆形菜单按键点击监听
 * 
 */
public interface OnMenuItemSelectedListener {
	void onItemSelected(View itemView, int itemIndex);
}
