package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;

/**
 * Same pull-down flow as RemindFollow, but it requests the new-opportunity list through
 * refreshCallback.
 */
class RemindNewaddHeaderRefreshListener implements
        OnHeaderRefreshListener {

    final RemindNewaddFragment fragment;

    RemindNewaddHeaderRefreshListener(RemindNewaddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.pageIndex = 1;
        CrmApiRequests.getMemberNewOppList(
                fragment.buildListParams(), fragment.refreshCallback,
                fragment.refreshCallback);
    }
}
