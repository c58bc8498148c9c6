/*
 * Watches the keyword box of the POI list activity. Emptying the box hides the suggestion list;
 * any other text starts a city keyword search, unless a geocode started from the launch intent is
 * still pending.
 */
package com.dortefen.crm.so.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class KeywordTextWatcher implements TextWatcher {
    final SoMapPoiListActivity activity;

    KeywordTextWatcher(SoMapPoiListActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

        if (s.length() <= 0) {
            activity.suggestHidden = true;
            activity.suggestListView.setVisibility(View.GONE);

        } else {
            activity.suggestHidden = false;
            // applyIntent sets geocodeInProgress before it fills the box with the intent keyword,
            // so that fill does not also start a search; only onGetGeoCodeResult clears the flag.
            if (!activity.geocodeInProgress) {
                activity.searchListener.setSearchType(1);
                activity.searchPoi(s.toString());

            }

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
