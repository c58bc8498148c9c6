/*
 * Applies a choice from the industry keyword filter popup to the SearchFragment. It closes the
 * popup and resets the tab, and swaps a visible timeout layout for the loading one. It stores the
 * chosen key and value in keyWordObject and shows the value. It then records the choice in the
 * filter label tagged "7" and reloads with the same branch on dataSource that the other filter
 * listeners use.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.View;

import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.widget.dialog.FilterSelectListener;

class KeywordFilterSelectListener implements FilterSelectListener {

	final SearchFragment fragment;

	KeywordFilterSelectListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilterItemClick(View anchorView, FilterModel model, int position) {
		fragment.resetFilterTab();
		fragment.dismissFilterPopup();
		if (fragment.timeoutLayout.getVisibility() == View.VISIBLE) {
			fragment.timeoutLayout.setVisibility(View.GONE);
			fragment.loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		// The key becomes the keyword id and the value becomes both the shown text and the keyword
		// used by the map search below.
		fragment.midText.setText(fragment.industryFilters.get(position).getValue());
		fragment.keyWordObject.setId(fragment.industryFilters.get(position).getKey());
		fragment.keyWordObject.setKeyWord(fragment.industryFilters.get(position).getValue());
		
		for (int i = 0; i < fragment.filterLabels.size(); i++) {
			FilterLabel mp = fragment.filterLabels.get(i);
			// This is the same selection rule as the other filter listeners, applied to the group
			// tagged "7": the same position is a no-op, a different position replaces the stored
			// choice, and an empty group takes the new one.
			if (mp.getLabel().equals("7")) {
				FilterModel currentModel = fragment.industryFilters.get(position);
				if (mp.getSelectedIdList().size() > 0) {
					int selectedPosition = mp.getSelectedIdList().get(0);
					if (position != selectedPosition) {
						mp.getFilterModel().get(0).setSelected(false);
						mp.resetFilterTerm();
						mp.resetSelectedId();
						currentModel.setSelected(true);
						mp.addFilterTerm(currentModel);
						mp.addSelectedId(position);
					}
				} else {
					currentModel.setSelected(true);
					mp.addFilterTerm(currentModel);
					mp.addSelectedId(position);
				}
			}
		}
		
		// Unlike the data-source listener, this branch leaves the circle button's visibility as it
		// is.
		if (!fragment.dataSource.equals("百度地图")) {
			String filterTerm = fragment.buildFilterJson();
			fragment.loadNearbyOpps(fragment.location.getLatitude(), fragment.location.getLongitude(), fragment.radius, "1", "10", filterTerm);
		} else {
			String location = fragment.location.getLatitude() + "," + fragment.location.getLongitude();
			fragment.searchOpps(fragment.keyWordObject.getKeyWord(), location, fragment.radius);
		}
	}

}
