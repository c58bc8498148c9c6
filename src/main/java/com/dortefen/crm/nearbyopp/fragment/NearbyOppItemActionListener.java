/*
 * Handles the buttons on a nearby-opportunity list item in SearchFragment. It records the tapped
 * opportunity and the action kind on the fragment, then branches on whether the user has a single
 * option.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.nearbyopp.activity.OppBaiduDetailsActivity;
import com.dortefen.crm.nearbyopp.adapter.PoiActionListener;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

class NearbyOppItemActionListener implements PoiActionListener {

	final SearchFragment fragment;

	NearbyOppItemActionListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemAction(int position, int kind, View itemView) {
		fragment.selectedOpp = fragment.displayOpps.get(position);
		
		// Uses the only city and the only product line; they are needed only with singleOption.
		String currentCityKey = fragment.singleOption ? fragment.userCities.get(0).getKey() : null;
		String currentProductKey = fragment.singleOption ? fragment.productLines.get(0).getKey() : null;
		
		// The kind is stored before branching so a later step on the fragment can tell which
		// action started the status check.
		fragment.pendingAction = kind;
		
		// Kind 0 is the entry action, kind 1 is the call action and kind 2 opens the details; any
		// other kind only updates the fields set above.
		switch (kind) {
			case 0:
				// With a single option, kinds 0 and 1 both run the same status check with type
				// "2", the phone number and the first city and product keys. An empty city or
				// product list makes get(0) throw before this point.
				if (fragment.singleOption) {
					fragment.checkOppStatus(fragment.selectedOpp.getOppName(), "2", fragment.selectedOpp.getPhoneNo(), currentCityKey, currentProductKey);
				} else {
					// Without a single option, the opportunity is handed to
					// OpportunityInputActivity as a bean, together with the current keyword and
					// the from flag set to true.
					Intent intent = new Intent();
					intent.setClass(fragment.getActivity(), OpportunityInputActivity.class);
					intent.putExtra("hitword", fragment.keyWordObject.getKeyWord());
					intent.putExtra("from", true);
					intent.putExtra("data", fragment.selectedOpp.toOpportunityBean());
					fragment.startActivity(intent);
				}
				break;
			case 1:
				if (fragment.singleOption) {
					fragment.checkOppStatus(fragment.selectedOpp.getOppName(), "2", fragment.selectedOpp.getPhoneNo(), currentCityKey, currentProductKey);
				} else {
					// The call action without a single option is refused with a notice dialog and
					// does not dial.
					SimpleDialogFragment.createBuilder(fragment.getActivity(), fragment.getActivity().getSupportFragmentManager())
						.setTitle("温馨提示").setMessage((CharSequence) "暂不支持多城市多产品线的人拨打电话").setPositiveButtonText("确定").show();
				}
				break;
			case 2:
				Intent intentNearby = new Intent();
				intentNearby = new Intent(fragment.getActivity(), OppBaiduDetailsActivity.class);
				intentNearby.putExtra("data", fragment.selectedOpp.toOppDetailBean());
				intentNearby.putExtra("hitword", fragment.keyWordObject.getKeyWord());
				intentNearby.putExtra("id", fragment.selectedOpp.getUid());
				fragment.startActivity(intentNearby);
				break;
		}
		
	}

}
