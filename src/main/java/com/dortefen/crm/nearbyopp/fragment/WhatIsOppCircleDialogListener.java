/*
 * Answers the keyword dialog for SearchFragment: it closes the dialog, creates a trade area from a
 * submitted keyword, or opens the explanation screen.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.activity.WhatIsOppCircleListActivity;
import com.dortefen.crm.widget.dialog.KeyWordDialog;

class WhatIsOppCircleDialogListener implements KeyWordDialog.OnConfirmListener {

	final SearchFragment fragment;

	WhatIsOppCircleDialogListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dismissDialog() {
		fragment.keyWordDialog.dismiss();
	}

	@Override
	public void onInputSubmitted(String keyWord) {
		// The dialog is dismissed before the trade area is created, so it is closed whether or not
		// the creation goes on.
		fragment.keyWordDialog.dismiss();
		fragment.createTradeArea(keyWord);
	}

	@Override
	public void openWhatIsOppCircle() {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), WhatIsOppCircleListActivity.class);
		fragment.startActivity(intent);
		// The transition is overridden right after startActivity so the new screen slides in from
		// the bottom.
		fragment.getActivity().overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}

}
