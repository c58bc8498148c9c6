/*
 * Records each picker selection in BrokersEditActivity.selectedService, which confirmBizSelection
 * reads when the confirm button is pressed.
 */
package com.dortefen.crm.model.house.brokers;

import com.dortefen.crm.view.PickerView;

class ServiceSelectListener implements PickerView.onSelectListener {

    final BrokersEditActivity activity;

    ServiceSelectListener(BrokersEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        activity.selectedService = text;
    }
}
