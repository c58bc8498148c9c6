package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;

/**
 * Reload from the error view always restarts from page 1.
 */
class RemindFollowReloadListener implements onReloadListener {

    final RemindFollowFragment fragment;

    RemindFollowReloadListener(RemindFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.pageIndex = 1;
        CrmApiRequests.getMemberToBeReleaseOppList(
                fragment.buildListParams(), fragment.listErrorListener,
                fragment.listErrorListener);
    }
}
