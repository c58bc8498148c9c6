package com.dortefen.crm.radar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dortefen.crm.radar.model.NearbyCustomerInfo;

class NearbyCustomerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NearbyCustomerActivity nearbyCustomerActivity;

    NearbyCustomerItemClickListener(NearbyCustomerActivity nearbycustomeractivity) {
        this.nearbyCustomerActivity = nearbycustomeractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A click on the header row (position 0) is ignored.
        if (i < 1) {
            return;
        }
        // The dialog opens before selectedCustomer is set, so the confirm action must not read it
        // before this method returns.
        nearbyCustomerActivity.showVisitConfirmDialog();
        // list positions are offset by the header row
        nearbyCustomerActivity.selectedCustomer = nearbyCustomerActivity.customers.get(i - 1);
    }
}
