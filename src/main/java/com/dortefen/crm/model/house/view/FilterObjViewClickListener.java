/*
 * Click listener that ignores which view was clicked and calls toggleSelection on the
 * FilterObjView passed to its constructor.
 */
package com.dortefen.crm.model.house.view;

import android.view.View;

/**
 * Forwards clicks to the filter view.
 */
class FilterObjViewClickListener implements View.OnClickListener {
    final FilterObjView filterView;

    FilterObjViewClickListener(FilterObjView view) {
        this.filterView = view;
    }

    @Override
    public void onClick(View view) {
        filterView.toggleSelection();
    }

}
