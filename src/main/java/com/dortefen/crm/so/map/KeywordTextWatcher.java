package com.dortefen.crm.so.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class KeywordTextWatcher implements TextWatcher {
    final SoMapPoiListActivity a;

    KeywordTextWatcher(SoMapPoiListActivity pA) {
        a = pA;
    }

    /**
     * Empty text hides the suggestions. Any other text starts a keyword search, unless a geocode
     * from the intent is still running.
     */
    public void afterTextChanged(Editable s) {

        if (s.length() <= 0) {
            a.suggestHidden = true;
            a.suggestListView.setVisibility(View.GONE);

        } else {
            a.suggestHidden = false;
            if (!a.geocodeInProgress) {
                a.searchListener.setSearchType(1);
                a.searchPoi(s.toString());

            }

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
