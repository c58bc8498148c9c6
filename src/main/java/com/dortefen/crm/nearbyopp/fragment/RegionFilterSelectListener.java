package com.dortefen.crm.nearbyopp.fragment;

import android.view.View;

import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.widget.dialog.FilterSelectListener;

/**
 * Handles the radius filter: updates the radius, the filter label and then reloads.
 */
class RegionFilterSelectListener implements FilterSelectListener {

	final SearchFragment fragment;

	RegionFilterSelectListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilterItemClick(View anchorView, FilterModel model, int position) {
		fragment.resetFilterTab();
		fragment.dismissFilterPopup();
		// A visible timeout view is swapped for the loading view.
		if (fragment.timeoutLayout.getVisibility() == View.VISIBLE) {
			fragment.timeoutLayout.setVisibility(View.GONE);
			fragment.loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		String radius = fragment.leftFilters.get(position).getValue();
		// Removes the first two characters and the last one from the displayed value; a value
		// shorter than 3 characters throws.
		fragment.radius = radius.substring(2, radius.length() - 1);
		fragment.leftText.setText(fragment.leftFilters.get(position).getValue());

		// Label "8" holds one selection: a different position replaces the old one, and picking
		// the same position leaves it as is.
		for (int i = 0; i < fragment.filterLabels.size(); i++) {
			FilterLabel mp = fragment.filterLabels.get(i);
			if (mp.getLabel().equals("8")) {
				FilterModel currentModel = fragment.leftFilters.get(position);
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
		// A new radius restarts paging at page 1.
		fragment.pageIndex = 1;
		// Any source other than the map search uses the server list with the built filter JSON,
		// requesting page "1" with size "10".
		if (!fragment.dataSource.equals("百度地图")) {
			String filterTerm = fragment.buildFilterJson();
			fragment.loadNearbyOpps(fragment.location.getLatitude(), fragment.location.getLongitude(), fragment.radius, "1", "10", filterTerm);
		} else {
			String location = fragment.location.getLatitude() + "," + fragment.location.getLongitude();
			fragment.searchOpps(fragment.keyWordObject.getKeyWord(), location, fragment.radius);
		}
	}

}
