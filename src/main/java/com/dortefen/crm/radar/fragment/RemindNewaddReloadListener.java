package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;

/**
 * Reload from the error view restarts from page 1.
 */
class RemindNewaddReloadListener implements onReloadListener {

    final RemindNewaddFragment fragment;

    RemindNewaddReloadListener(RemindNewaddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.pageIndex = 1;
        CrmApiRequests.getMemberNewOppList(
                fragment.buildListParams(), fragment.refreshCallback,
                fragment.refreshCallback);

    }
}
