/*
 * Sets the alpha of the map fragment's back view and search button as the search field gains or
 * loses focus: 255 while it is focused, 204 otherwise.
 */
package com.dortefen.crm.so.map;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SoMapFragment fragment;

    SearchFocusListener(SoMapFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.backView.setAlpha(255.0F);
            fragment.searchButton.setAlpha(255.0F);
        } else {
            fragment.backView.setAlpha(204.0F);
            fragment.searchButton.setAlpha(204.0F);
        }
    }
}
