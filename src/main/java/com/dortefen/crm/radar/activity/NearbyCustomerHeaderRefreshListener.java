/*
 * Reloads the nearby-customer list from its first page when the pull-to-refresh header is pulled.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class NearbyCustomerHeaderRefreshListener implements com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener {
    final NearbyCustomerActivity nearbyCustomerActivity;

    NearbyCustomerHeaderRefreshListener(NearbyCustomerActivity nearbycustomeractivity) {
        this.nearbyCustomerActivity = nearbycustomeractivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pulltorefreshview) {
        // The page index is reset before buildNearbyParams reads it, so the request asks for page
        // 1.
        nearbyCustomerActivity.pageIndex = 1;
        // nearbyListener serves as both the response listener and the error listener.
        CrmApiRequests.getNearbyConsumer(nearbyCustomerActivity.buildNearbyParams(), nearbyCustomerActivity.nearbyListener, nearbyCustomerActivity.nearbyListener);
    }
}
