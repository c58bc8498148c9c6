/*
 * Reloads the member opportunity list from page 1 on a header pull, sending the reply and any
 * error to listCallback.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class MemberRefreshHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MemberRefreshFragment fragment;

    MemberRefreshHeaderRefreshListener(MemberRefreshFragment memberRefreshFragment) {
        this.fragment = memberRefreshFragment;
    }

    @Override // com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // Page 1 makes the list listener clear the old rows on success instead of appending the
        // new ones.
        this.fragment.pageIndex = 1;
        CrmApiRequests.getMemberOppList(this.fragment.buildListParams(), this.fragment.listCallback, this.fragment.listCallback);
    }
}
