package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;

/**
 * The page number is incremented before the request. RemindFollowListListener steps it back if the
 * load fails.
 */
class RemindFollowFooterLoadListener implements
        OnFooterLoadListener {

    final RemindFollowFragment fragment;

    RemindFollowFooterLoadListener(RemindFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        fragment.pageIndex++;
        CrmApiRequests.getMemberToBeReleaseOppList(
                fragment.buildListParams(), fragment.listErrorListener,
                fragment.listErrorListener);
    }
}
