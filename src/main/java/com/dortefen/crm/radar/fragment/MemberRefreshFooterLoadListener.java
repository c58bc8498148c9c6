/*
 * Fetches the next page of the member opportunity list on a footer pull, with listCallback as both
 * response and error listener.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class MemberRefreshFooterLoadListener implements PullToRefreshView.OnFooterLoadListener {
    final MemberRefreshFragment fragment;

    MemberRefreshFooterLoadListener(MemberRefreshFragment memberRefreshFragment) {
        this.fragment = memberRefreshFragment;
    }

    @Override // com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener
    public void onFooterLoad(PullToRefreshView pullToRefreshView) {
        // Raised before buildListParams runs so the params built next see the following page, e.g.
        // 3 after page 2.
        this.fragment.pageIndex++;
        CrmApiRequests.getMemberOppList(this.fragment.buildListParams(), this.fragment.listCallback, this.fragment.listCallback);
    }
}
