/*
 * Called by MenuTabHost when the current tab is chosen again.
 */
package com.dortefen.crm.mx.tab;

public interface OnTabReselectListener {
    void onTabReselected(MenuTab menuTab);
}
