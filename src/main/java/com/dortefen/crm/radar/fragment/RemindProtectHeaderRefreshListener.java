package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;

/**
 * Pull-down for the protect list. It uses the to-be-released endpoint with the fragment's
 * refreshCallback.
 */
class RemindProtectHeaderRefreshListener implements
        OnHeaderRefreshListener {

    final RemindProtectFragment fragment;

    RemindProtectHeaderRefreshListener(RemindProtectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.pageIndex = 1;
        CrmApiRequests
                .getMemberToBeReleaseOppList(
                        fragment.buildListParams(), fragment.refreshCallback,
                        fragment.refreshCallback);
    }
}
