package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;

/**
 * Pull-down handler. The same listener object receives both success and error callbacks.
 */
class RemindFollowHeaderRefreshListener implements
        OnHeaderRefreshListener {

    final RemindFollowFragment fragment;

    RemindFollowHeaderRefreshListener(RemindFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The page is reset before the params are built, so the request asks for page 1.
        fragment.pageIndex = 1;
        CrmApiRequests
                .getMemberToBeReleaseOppList(
                        fragment.buildListParams(), fragment.listErrorListener,
                        fragment.listErrorListener);
    }
}
