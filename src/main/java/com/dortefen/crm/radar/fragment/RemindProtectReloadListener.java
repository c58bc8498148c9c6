package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;

/**
 * Resets to page 1 and reloads the to-be-released list.
 */
class RemindProtectReloadListener implements onReloadListener {

    final RemindProtectFragment fragment;

    RemindProtectReloadListener(RemindProtectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {              // 重新加载
        fragment.pageIndex = 1;
        CrmApiRequests.getMemberToBeReleaseOppList(
                fragment.buildListParams(), fragment.refreshCallback,
                fragment.refreshCallback);
    }
}
