/*
 * When the user pulls down at the header, this resets the member opportunity list to page 1 and
 * sends one request. The fragment's listCallback handles both its success and its error.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class MemberReleaseHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MemberReleaseFragment fragment;
    MemberReleaseHeaderRefreshListener(MemberReleaseFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The response handlers in this package clear the list only when pageIndex is 1, so this
        // reset makes a refresh replace the old rows instead of appending to them.
        fragment.pageIndex = 1;
        CrmApiRequests.getMemberOppList(fragment.buildListParams(), fragment.listCallback, fragment.listCallback);
    }
}
