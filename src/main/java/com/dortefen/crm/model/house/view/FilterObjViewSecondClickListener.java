/*
 * Second click listener with the same behaviour: any click calls toggleSelection on the
 * FilterObjView given at construction.
 */
package com.dortefen.crm.model.house.view;

import android.view.View;

/**
 * Forwards clicks to the filter view.
 */
class FilterObjViewSecondClickListener implements View.OnClickListener {
    final FilterObjView filterView;

    FilterObjViewSecondClickListener(FilterObjView view) {
        this.filterView = view;
    }

    @Override
    public void onClick(View view) {
        filterView.toggleSelection();
    }

}
