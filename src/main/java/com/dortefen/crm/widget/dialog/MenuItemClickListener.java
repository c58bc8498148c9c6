/*
 * Receives the clicked row view, its text and its position in the menu.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

public interface MenuItemClickListener {
    public void onMenuItemClick(View view, String text, int position);
}
