/*
 * When the user pulls up at the list footer, this raises pageIndex by one and requests the member
 * opportunity list. The fragment's listCallback receives both success and error.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.PullToRefreshView;

class MemberReleaseFooterLoadListener implements PullToRefreshView.OnFooterLoadListener{
    final MemberReleaseFragment fragment;
    MemberReleaseFooterLoadListener(MemberReleaseFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        fragment.pageIndex = fragment.pageIndex + 1;
        CrmApiRequests.getMemberOppList(fragment.buildListParams(), fragment.listCallback, fragment.listCallback);
    }
}
