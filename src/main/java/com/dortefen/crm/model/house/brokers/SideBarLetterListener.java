/*
 * Jumps the broker list to the first agent whose section matches the touched side-bar letter.
 */
package com.dortefen.crm.model.house.brokers;

import com.dortefen.crm.pinyin.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final BrokersListActivity activity;

    SideBarLetterListener(BrokersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String str) {
        // 该字母首次出现的位置
        int position = activity.listAdapter.getPositionForSection(str.charAt(0));
        // -1 means no agent falls under that letter, so the list is left where it is.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
