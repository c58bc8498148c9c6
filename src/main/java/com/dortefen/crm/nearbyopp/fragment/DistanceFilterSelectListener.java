/*
 * Applies a choice from the data-source filter popup to the SearchFragment. It closes the popup
 * and resets the tab, and swaps a visible timeout layout for the loading one. It stores the chosen
 * value as dataSource and shows it. It then records the choice in the filter label tagged "2" and
 * reloads: through searchOpps for the map source, or through loadNearbyOpps for any other source.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.View;

import com.dortefen.crm.model.crm.FilterLabel;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.widget.dialog.FilterSelectListener;

class DistanceFilterSelectListener implements FilterSelectListener {

	final SearchFragment fragment;

	DistanceFilterSelectListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilterItemClick(View anchorView, FilterModel model, int position) {
		fragment.resetFilterTab();
		fragment.dismissFilterPopup();
		// When the timeout layout is visible, it is swapped for the loading layout so the reload
		// below shows progress instead of the old timeout message.
		if (fragment.timeoutLayout.getVisibility() == View.VISIBLE) {
			fragment.timeoutLayout.setVisibility(View.GONE);
			fragment.loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		fragment.dataSource = fragment.libraryFilters.get(position).getValue();
		fragment.rightText.setText(fragment.dataSource);
		for (int i = 0; i < fragment.filterLabels.size(); i++) {
			FilterLabel mp = fragment.filterLabels.get(i);
			// Filter labels are matched by tag, and only the group tagged "2" is updated.
			// Reselecting the position already stored leaves the group unchanged. A different
			// position clears the group's first model, its terms and its ids, then stores the new
			// one. An empty group simply takes the new choice.
			if (mp.getLabel().equals("2")) {
				FilterModel currentModel = fragment.libraryFilters.get(position);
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
		// The map source searches by keyword around a "lat,lng" string and shows the circle
		// button. Any other source hides the button and requests page "1" with size "10", using
		// the filter JSON built after the label update above.
		if (fragment.dataSource.equals("百度地图")) {
			fragment.circleButton.setVisibility(View.VISIBLE);
			String location = fragment.location.getLatitude() + "," + fragment.location.getLongitude();
			fragment.searchOpps(fragment.keyWordObject.getKeyWord(), location, fragment.radius);
		} else {
			String filterTerm = fragment.buildFilterJson();
			fragment.circleButton.setVisibility(View.GONE);
			fragment.loadNearbyOpps(fragment.location.getLatitude(), fragment.location.getLongitude(), fragment.radius, "1", "10", filterTerm);
		}
	}

}
