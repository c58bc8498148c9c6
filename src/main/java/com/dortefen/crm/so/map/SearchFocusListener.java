package com.dortefen.crm.so.map;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SoMapFragment f;

    SearchFocusListener(SoMapFragment pF) {
        f = pF;
    }

    /**
     * Values stay within 0..255, with 255 while focused and 204 while not.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            f.backView.setAlpha(255.0F);
            f.searchButton.setAlpha(255.0F);
        } else {
            f.backView.setAlpha(204.0F);
            f.searchButton.setAlpha(204.0F);
        }
    }
}
