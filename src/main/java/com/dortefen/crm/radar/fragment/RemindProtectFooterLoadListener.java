package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;

/**
 * Increments the page before the load-more request is sent.
 */
class RemindProtectFooterLoadListener implements
        OnFooterLoadListener {

    final RemindProtectFragment fragment;

    RemindProtectFooterLoadListener(RemindProtectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        fragment.pageIndex++;
        CrmApiRequests.getMemberToBeReleaseOppList(
                fragment.buildListParams(), fragment.refreshCallback,
                fragment.refreshCallback);
    }
}
