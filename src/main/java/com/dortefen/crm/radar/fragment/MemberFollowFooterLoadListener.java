/*
 * Loads the next page of the member opportunity list when the footer is pulled, passing the
 * fragment's listCallback as both response and error handler.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class MemberFollowFooterLoadListener implements PullToRefreshView.OnFooterLoadListener {
    final MemberFollowFragment fragment;

    MemberFollowFooterLoadListener(MemberFollowFragment memberFollowFragment) {
        this.fragment = memberFollowFragment;
    }

    @Override // com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener
    public void onFooterLoad(PullToRefreshView pullToRefreshView) {
        // Bumped before buildListParams is called, so any page number it reads is already the next
        // one, e.g. 2 after page 1.
        this.fragment.pageIndex++;
        CrmApiRequests.getMemberOppList(this.fragment.buildListParams(), this.fragment.listCallback, this.fragment.listCallback);
    }
}
