/*
 * Opens the opportunity list for a trade area tapped in MyOppCircleListFragment.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.crm.nearbyopp.activity.OppCircleListActivity;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;

class TradeAreaItemClickListener implements AdapterView.OnItemClickListener {

	final MyOppCircleListFragment fragment;

	TradeAreaItemClickListener(MyOppCircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is reduced modulo 10 before indexing: position 13 reads tradeAreas
		// index 3. An empty list or an index past its end is ignored.
		if (fragment.tradeAreas.size() != 0 && fragment.tradeAreas.size() > position % 10) {
			TradeAreaBean tradeAreaBean = fragment.tradeAreas.get(position % 10);
			// Areas with no id are skipped. The activity, not the fragment, starts the request
			// with code 16, so that activity receives the result.
			if (tradeAreaBean != null && !TextUtils.isEmpty(tradeAreaBean.id)) {
				Intent intent = new Intent(fragment.getActivity(), OppCircleListActivity.class);
				intent.putExtra("hitword", tradeAreaBean.catName);
				intent.putExtra("data", tradeAreaBean);
				fragment.getActivity().startActivityForResult(intent, 16);
			}
		}
	}

}
