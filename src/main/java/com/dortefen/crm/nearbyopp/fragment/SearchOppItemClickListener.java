package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.OppBindDialogActivity;
import com.dortefen.crm.nearbyopp.adapter.PoiActionListener;

/**
 * Handles the item actions on a search result in SearchFragment: kind 0 binds, kind 1 calls and
 * kind 2 loads details.
 */
class SearchOppItemClickListener implements PoiActionListener {

	final SearchFragment fragment;

	SearchOppItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemAction(int position, int kind, View itemView) {
		fragment.selectedOpp = fragment.displayOpps.get(position);
		switch (kind) {
			case 0:
				Intent intentBind = new Intent();
				intentBind.setClass(fragment.getActivity(), OppBindDialogActivity.class);
				// Request code 4112 tags the bind dialog's result, which comes back to the
				// fragment.
				fragment.startActivityForResult(intentBind, 4112);
				fragment.getActivity().overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
				break;
			case 1:
				String type = fragment.selectedOpp.getLibraryType();
				// Calling is allowed only for three library types: two are exact matches and one
				// is matched as a substring. A null type throws here.
				if (type.equals("公海") || type.contains("临时库") || type.equals("私有库")) {
					fragment.loadContactPhone(fragment.selectedOpp.getUid());
				} else {
					Toast.makeText(fragment.getActivity(), "该商机无法拨打电话！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				fragment.loadOppBasic(fragment.keyWordObject.getKeyWord(), fragment.selectedOpp.getUid(), fragment.selectedOpp.getOwnerId());
				break;
		}
	}
}
