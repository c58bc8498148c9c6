/*
 * Reloads the member opportunity list from the first page when the header is pulled, with
 * listCallback handling both reply and error.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class MemberFollowHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MemberFollowFragment fragment;

    MemberFollowHeaderRefreshListener(MemberFollowFragment memberFollowFragment) {
        this.fragment = memberFollowFragment;
    }

    @Override // com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // Reset to 1 so the list listener clears memberList on success instead of appending to it.
        this.fragment.pageIndex = 1;
        CrmApiRequests.getMemberOppList(this.fragment.buildListParams(), this.fragment.listCallback, this.fragment.listCallback);
    }
}
