/*
 * Restarts the member opportunity list at page 1 when the error view's reload action fires,
 * reusing listCallback for reply and error.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView;

class MemberFollowReloadListener implements ErrorMessageView.onReloadListener {
    final MemberFollowFragment fragment;

    MemberFollowReloadListener(MemberFollowFragment memberFollowFragment) {
        this.fragment = memberFollowFragment;
    }

    @Override // com.dortefen.crm.view.ErrorMessageView.onReloadListener
    public void onReload() {
        // Page 1 lets a successful reply replace the list, and keeps a failure from decrementing
        // below it.
        this.fragment.pageIndex = 1;
        CrmApiRequests.getMemberOppList(this.fragment.buildListParams(), this.fragment.listCallback, this.fragment.listCallback);
    }
}
