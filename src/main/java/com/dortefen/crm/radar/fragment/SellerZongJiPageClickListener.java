/*
 * Opens an opportunity from a page item in ZongJiDetailView: it shows a non-cancellable loading
 * dialog, then requests that item's opportunity base info. SellerZongJiBaseInfoListener handles
 * the reply and dismisses the dialog.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.radar.model.SellerZongJiInfo;
import com.dortefen.crm.radar.view.ZongJiDetailView;

class SellerZongJiPageClickListener implements ZongJiDetailView.OnPageItemClickListener {
    final SellerZongJiMapFragment fragment;

    SellerZongJiPageClickListener(SellerZongJiMapFragment sellerZongJiMapFragment) {
        this.fragment = sellerZongJiMapFragment;
    }

    @Override // com.dortefen.crm.radar.view.ZongJiDetailView.OnPageItemClickListener
    public void onPageItemClickListener(SellerZongJiInfo sellerZongJiInfo) {
        ((BaseActivity) this.fragment.getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        // The reply goes to a new SellerZongJiBaseInfoListener, while the fragment itself is
        // passed as the third argument; the params are built from the fragment and the tapped
        // item's oppId.
        CrmApiRequests.getOpportunityBasic(SellerZongJiMapFragment.requestParamsFor(this.fragment, sellerZongJiInfo.oppId), new SellerZongJiBaseInfoListener(this.fragment), this.fragment);
    }
}
