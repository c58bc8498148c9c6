package com.dortefen.crm.radar.activity;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

/**
 * Advances pageIndex and then requests that page; buildNearbyParams reads the updated index.
 * NearbyListListener steps it back if that page fails.
 */
class NearbyCustomerFooterLoadListener implements com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener {
    final NearbyCustomerActivity nearbyCustomerActivity;

    NearbyCustomerFooterLoadListener(NearbyCustomerActivity nearbycustomeractivity) {
        this.nearbyCustomerActivity = nearbycustomeractivity;
    }

    @Override
    public void onFooterLoad(PullToRefreshView pulltorefreshview) {
        nearbyCustomerActivity.pageIndex = 1 + nearbyCustomerActivity.pageIndex;
        CrmApiRequests.getNearbyConsumer(nearbyCustomerActivity.buildNearbyParams(), nearbyCustomerActivity.nearbyListener, nearbyCustomerActivity.nearbyListener);
    }
}
