/*
 * Called by MenuTabHost before it switches to a newly chosen tab.
 */
package com.dortefen.crm.mx.tab;

public interface OnTabSelectListener {
    void onTabSelected(MenuTab menuTab);
}
