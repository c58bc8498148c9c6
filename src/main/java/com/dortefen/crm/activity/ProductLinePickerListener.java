/*
 * Picker callback that stores the chosen text in ProductLineActivity's selectedProductLine,
 * overwriting the previous choice.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.view.PickerView;

class ProductLinePickerListener implements PickerView.onSelectListener {
    final ProductLineActivity activity;

    ProductLinePickerListener(ProductLineActivity productlineactivity) {
        super();
        this.activity = productlineactivity;
    }

    @Override
    public void onSelect(String text) {
        activity.selectedProductLine = text;
    }
}
