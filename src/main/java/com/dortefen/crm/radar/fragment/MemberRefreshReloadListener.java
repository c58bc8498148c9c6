/*
 * Starts the member opportunity list over at page 1 when the error view's reload fires, handing
 * listCallback the reply and errors.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView;

class MemberRefreshReloadListener implements ErrorMessageView.onReloadListener {
    final MemberRefreshFragment fragment;

    MemberRefreshReloadListener(MemberRefreshFragment memberRefreshFragment) {
        this.fragment = memberRefreshFragment;
    }

    @Override // com.dortefen.crm.view.ErrorMessageView.onReloadListener
    public void onReload() {
        // Resetting to 1 means a successful reload replaces the list, and a failure cannot move
        // the page below 1.
        this.fragment.pageIndex = 1;
        CrmApiRequests.getMemberOppList(this.fragment.buildListParams(), this.fragment.listCallback, this.fragment.listCallback);
    }
}
