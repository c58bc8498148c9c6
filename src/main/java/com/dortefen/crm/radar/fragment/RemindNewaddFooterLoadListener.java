package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;

/**
 * Increments the page before the request. RemindNewaddListListener decrements it again on business
 * errors.
 */
class RemindNewaddFooterLoadListener implements
        OnFooterLoadListener {

    final RemindNewaddFragment fragment;

    RemindNewaddFooterLoadListener(RemindNewaddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        fragment.pageIndex++;
        CrmApiRequests.getMemberNewOppList(
                fragment.buildListParams(), fragment.refreshCallback,
                fragment.refreshCallback);
    }
}
