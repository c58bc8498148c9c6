/*
 * Scrolls the contact list to the first entry for the letter the user touches on the side bar,
 * using the adapter's section lookup.
 */
package com.dortefen.crm.model.house;

import com.dortefen.crm.pinyin.SideBar;

class ContactSideBarListener implements SideBar.OnTouchingLetterChangedListener {
	final FollowUpObjListActivity activity;

	ContactSideBarListener(FollowUpObjListActivity followUpObjListActivity) {
		activity = followUpObjListActivity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = activity.adapter.getPositionForSection(s.charAt(0));
		// A result of -1 means no entry starts with that letter, so the list stays where it is.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
