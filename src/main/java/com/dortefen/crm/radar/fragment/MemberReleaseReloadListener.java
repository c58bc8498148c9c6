/*
 * When the error view's reload action fires, this resets the list to page 1 and requests it again
 * through the fragment's listCallback, just as a header refresh does.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.view.ErrorMessageView;

class MemberReleaseReloadListener implements ErrorMessageView.onReloadListener {
    final MemberReleaseFragment fragment ;

    MemberReleaseReloadListener(MemberReleaseFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onReload() {
        fragment.pageIndex = 1;
        CrmApiRequests.getMemberOppList(fragment.buildListParams(), fragment.listCallback, fragment.listCallback);
    }
}
