/*
 * Handles the base-info reply requested by SellerZongJiPageClickListener. It first dismisses the
 * activity's loading dialog, then opens OppDetailAcrivityNew with the parsed BaseInfo and a
 * library type derived from that reply. Any failure goes to the activity callback as a ParseError.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.BaseInfo;

class SellerZongJiBaseInfoListener implements ResponseListener {
    final SellerZongJiMapFragment fragment;

    SellerZongJiBaseInfoListener(SellerZongJiMapFragment sellerZongJiMapFragment) {
        this.fragment = sellerZongJiMapFragment;
    }

    public void handleBaseInfo(String str) {
        ((BaseActivity) this.fragment.getActivity()).dismissLoadingDialog();
        try {
            // Parses the reply envelope, then its data string into BaseInfo; when that yields
            // null, nothing opens and no error is shown.
            BaseInfo baseInfo = JSON.parseObject(JSON.parseObject(str).getString("data"), BaseInfo.class);
            if (baseInfo != null) {
                Intent intent = new Intent(this.fragment.getActivity(), OppDetailAcrivityNew.class);
                intent.putExtra("action_opp_base_info", baseInfo);
                // The library type comes from the reply itself: fromValue maps getLibraryType to a
                // string that is then parsed as an int, and a non-numeric result throws into the
                // catch below.
                intent.putExtra("action_to_detail_lib_type", Integer.parseInt(StorageTypeDictionaryExp.fromValue(baseInfo.getLibraryType())));
                intent.putExtra("action_to_detail_address_able", true);
                // Plain startActivity, unlike the member and protect listeners, so no result comes
                // back to this fragment.
                this.fragment.startActivity(intent);
            }
        } catch (Exception e) {
            // Parsing and launch failures alike are reported through the host BaseActivity's
            // callback as a ParseError.
            e.printStackTrace();
            ((BaseActivity) this.fragment.getActivity()).callback.handleError(new ParseError());
        }
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object obj) {
        handleBaseInfo((String) obj);
    }
}
