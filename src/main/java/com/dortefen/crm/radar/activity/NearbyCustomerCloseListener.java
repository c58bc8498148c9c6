/*
 * Finishes NearbyCustomerActivity when the attached view is clicked.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class NearbyCustomerCloseListener implements android.view.View.OnClickListener {
    final NearbyCustomerActivity nearbyCustomerActivity;

    NearbyCustomerCloseListener(NearbyCustomerActivity nearbycustomeractivity) {
        this.nearbyCustomerActivity = nearbycustomeractivity;
    }

    @Override
    public void onClick(View view) {
        // No result is set, so a caller waiting for a result receives RESULT_CANCELED.
        nearbyCustomerActivity.finish();
    }
}
